/*
 * Keeps the DepositFragment in this$0 for a listener built outside the fragment.
 */
package app.deposit;

/**
 * The DepositFragment that built the confirm popup, for its dismiss listener.
 */
public final class FilterPopupHolder {
    public final DepositFragment this$0;

    public FilterPopupHolder(DepositFragment fragment) {
        this.this$0 = fragment;
    }
}
