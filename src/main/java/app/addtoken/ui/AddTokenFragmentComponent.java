/*
 * Contract that AddTokenBaseFragment casts its generated component to before injecting
 * AddTokenFragment.
 */
package app.addtoken.ui;

public interface AddTokenFragmentComponent {
    void inject(AddTokenFragment fragment);
}
