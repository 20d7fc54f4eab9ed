/*
 * Wraps a TransferL2Fragment in one final field that is set at construction.
 */
package app.swap.ui;

/**
 * The TransferL2Fragment that built a popup, for the popup's dismiss listener.
 */
public final class PopupOwner {
    public final TransferL2Fragment fragment;

    public PopupOwner(TransferL2Fragment fragment) {
        this.fragment = fragment;
    }
}
