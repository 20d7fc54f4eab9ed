/*
 * Carries only a final WithdrawFragment reference, so the scan contract can reach its activity.
 */
package app.pages.withdraw;

/**
 * The WithdrawFragment whose scan contract this is; the scanner is started from its activity.
 */
public final class QrScanOwner {
    public final WithdrawFragment fragment;

    public QrScanOwner(WithdrawFragment fragment) {
        this.fragment = fragment;
    }
}
