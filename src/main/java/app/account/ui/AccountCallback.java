/*
 * Declares one callback whose single method receives an ImportFromPrivateKeyFragment.
 */
package app.account.ui;

public interface AccountCallback {
    void onAccountSelected(ImportFromPrivateKeyFragment fragment);
}
