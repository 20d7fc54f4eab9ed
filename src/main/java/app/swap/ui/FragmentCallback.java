/*
 * A callback with one method, onResult, which receives a TransferL2Fragment.
 */
package app.swap.ui;

public interface FragmentCallback {
    void onResult(TransferL2Fragment transferL2Fragment);
}
