/*
 * The Hilt component implements this; HiltBaseFragment calls inject at most once per fragment.
 */
package app.pages.withdraw;

public interface FragmentInjector {
    void inject(WithdrawFragment fragment);
}
