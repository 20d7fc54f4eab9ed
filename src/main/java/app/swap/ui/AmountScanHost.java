/*
 * Wraps a TransferL1Fragment in a final field; AmountQrContract receives it through TransferGlue's
 * factory.
 */
package app.swap.ui;

/**
 * The TransferL1Fragment whose address scan this is; the scanner starts from its activity.
 */
public final class AmountScanHost {
    public final TransferL1Fragment this$0;

    public AmountScanHost(TransferL1Fragment fragment) {
        this.this$0 = fragment;
    }
}
