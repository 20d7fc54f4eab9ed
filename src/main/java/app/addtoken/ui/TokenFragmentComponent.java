/*
 * Contract that TokenBaseFragment casts its generated component to before injecting
 * AboutUsFragment.
 */
package app.addtoken.ui;

public interface TokenFragmentComponent {
    void inject(AboutUsFragment fragment);
}
