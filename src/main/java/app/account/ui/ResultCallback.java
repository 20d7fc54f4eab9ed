/*
 * Callback interface whose single method receives a ReceivePaymentFragment.
 */
package app.account.ui;

public interface ResultCallback {
    void onResult(ReceivePaymentFragment fragment);
}
