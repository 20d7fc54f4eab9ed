/*
 * Holds the account list screen in a final public field, set by the constructor, so HideMaskAction
 * can reach that screen's mask.
 */
package app.addtoken.ui;

/**
 * The owner of {@link HideMaskAction}: the account list screen, whose mask is hidden when the create-or-import popup closes.
 */
public final class OwnerFragmentProvider {
    public final AccountManagementFragment outer;

    public OwnerFragmentProvider(AccountManagementFragment outer) {
        this.outer = outer;
    }
}
