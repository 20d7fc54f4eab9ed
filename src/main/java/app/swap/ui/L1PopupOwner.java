/*
 * Wraps a TransferL1Fragment; the DialogDismissListener factory builds one per listener.
 */
package app.swap.ui;

/**
 * The TransferL1Fragment that built the confirm popup, for its dismiss listener.
 */
public final class L1PopupOwner {
    public final TransferL1Fragment fragment;

    public L1PopupOwner(TransferL1Fragment fragment) {
        this.fragment = fragment;
    }
}
