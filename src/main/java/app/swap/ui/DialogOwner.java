/*
 * Wraps a TransferL1Fragment; HideDialogAction and SetGasFunction each get a fresh one.
 */
package app.swap.ui;

/**
 * The TransferL1Fragment that built the gas popup, for the popup's callbacks.
 */
public final class DialogOwner {
    public final TransferL1Fragment fragment;

    public DialogOwner(TransferL1Fragment fragment) {
        this.fragment = fragment;
    }
}
