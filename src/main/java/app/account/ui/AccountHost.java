/*
 * A plain holder: the constructor stores the detail screen once in the public final fragment
 * field, which is where AccountPickerContract reads it.
 */
package app.account.ui;

/**
 * The owner of {@link AccountPickerContract}: the detail screen whose account the password change
 * is for.
 */
public final class AccountHost {
    public final AccountDetailFragment fragment;

    public AccountHost(AccountDetailFragment fragment) {
        this.fragment = fragment;
    }
}
