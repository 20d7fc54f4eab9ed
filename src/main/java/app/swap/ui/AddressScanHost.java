/*
 * Wraps a TransferL2Fragment in a final field; QrScanContract passes it to AddressQrContract.
 */
package app.swap.ui;

/**
 * The TransferL2Fragment whose address scan this is; the scanner starts from its activity.
 */
public final class AddressScanHost {
    public final TransferL2Fragment this$0;

    public AddressScanHost(TransferL2Fragment fragment) {
        this.this$0 = fragment;
    }
}
