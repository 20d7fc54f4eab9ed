/*
 * Declares one callback whose single method receives an AccountDetailFragment.
 */
package app.account.ui;

public interface WalletCallback {
    void onWalletSelected(AccountDetailFragment fragment);
}
