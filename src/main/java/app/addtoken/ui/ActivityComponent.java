/*
 * Contract that ManageBaseFragment casts its generated component to before injecting
 * MaskedFragment.
 */
package app.addtoken.ui;

public interface ActivityComponent {
    void inject(MaskedFragment fragment);
}
