/*
 * Contract that AccountBaseFragment casts its generated component to before injecting
 * AccountManagementFragment.
 */
package app.addtoken.ui;

public interface AccountFragmentComponent {
    void inject(AccountManagementFragment fragment);
}
