/*
 * A callback with one method, onSelected, which receives a TransferL1Fragment.
 */
package app.swap.ui;

public interface SelectionCallback {
    void onSelected(TransferL1Fragment transferL1Fragment);
}
