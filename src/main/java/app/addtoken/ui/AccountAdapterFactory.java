/*
 * A plain holder: the constructor stores the account list screen once in the public final outer
 * field, for AccountAdapter to reach.
 */
package app.addtoken.ui;

/**
 * The owner of {@link AccountAdapter}: the account list screen, whose activity opens an account's details.
 */
public final class AccountAdapterFactory {
    public final AccountManagementFragment outer;

    public AccountAdapterFactory(AccountManagementFragment outer) {
        this.outer = outer;
    }
}
