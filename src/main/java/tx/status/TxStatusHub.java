package tx.status;

import t0.a.h2.g;
import t0.a.i2.j_2;
import t0.a.i2.l;
import t0.a.i2.n;

/**
 * source implement
 */
public final class TxStatusHub implements TxStatusSource {

    /**
     * Each j_2 field is kept for emitting and mirrored by an l field that is handed out to
     * readers.
     */
    public final j_2<String> submittedSource;
    public final l<String> submitted;

    public final j_2<String> confirmedSource;
    public final l<String> confirmed;

    public final j_2<String> failedSource;
    public final l<String> failed;

    public final j_2<String> pendingSource;
    public final l<String> pending;

    public final j_2<String> receiptSource;
    public final l<String> receipts;

    public final j_2<String> resultSource;
    public final l<String> results;

    public final j_2<String> finalSource;
    public final l<String> finalized;

    public TxStatusHub() {
        // Every source below is built with the same DROP_OLDEST policy and the same arguments, 1
        // and 0.
        g overflow = g.DROP_OLDEST;
        submittedSource = n.a(1, 0, overflow);
        submitted = submittedSource;
        confirmedSource = n.a(1, 0, overflow);
        confirmed = confirmedSource;
        failedSource = n.a(1, 0, overflow);
        failed = failedSource;
        pendingSource = n.a(1, 0, overflow);
        pending = pendingSource;
        receiptSource = n.a(1, 0, overflow);
        receipts = receiptSource;
        resultSource = n.a(1, 0, overflow);
        results = resultSource;
        finalSource = n.a(1, 0, overflow);
        finalized = finalSource;
    }

    /**
     * Finalized hashes are fed by all three listener callbacks, so readers see submitted,
     * confirmed and failed hashes alike.
     */
    @Override
    public l<String> getFinalizedHashes() {
        return finalized;
    }

    /**
     * Receipt hashes are fed by the submitted and confirmed callbacks only.
     */
    @Override
    public l<String> getReceiptHashes() {
        return receipts;
    }

    /**
     * Each call returns a new Relay, but every Relay writes into this hub's shared sources.
     */
    @Override
    public TxEventListener createListener() {
        return new Relay();
    }

    /**
     * Forwards each listener callback to a fixed set of this hub's sources. The order within a
     * callback sets the order in which readers of different sources see the hash.
     */
    public final class Relay implements TxEventListener {

        @Override
        public void onSubmitted(String txHash) {
            failedSource.d(txHash);
            receiptSource.d(txHash);
            finalSource.d(txHash);
        }

        @Override
        public void onConfirmed(String txHash) {
            pendingSource.d(txHash);
            receiptSource.d(txHash);
            finalSource.d(txHash);
        }

        @Override
        public void onFailed(String txHash) {
            // A failed hash is sent to the confirmed source and the final source only, never to
            // receipts.
            confirmedSource.d(txHash);
            finalSource.d(txHash);
        }
    }
}
