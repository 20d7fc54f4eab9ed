/*
 * Carries the DepositFragment, fixed at construction, in this$0.
 */
package app.deposit;

/**
 * The DepositFragment that built the gas popup, for the popup's callbacks.
 */
public final class PopupHolder {
    public final DepositFragment this$0;

    public PopupHolder(DepositFragment fragment) {
        this.this$0 = fragment;
    }
}
