/*
 * Hub of hot string flows for transaction hashes, each a MutableSharedFlow paired with a read-only
 * SharedFlow view of the same object. Listeners from createListener are inner Relay instances that
 * write into the hub's flows, so every listener created feeds the same streams; readers get the
 * finalized and receipt streams through TxStatusSource.
 */
package tx.status;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;

/**
 * source implement
 */
public final class TxStatusHub implements TxStatusSource {

    /**
     * Each MutableSharedFlow field is kept for emitting and mirrored by a SharedFlow field that is handed out to
     * readers.
     */
    public final MutableSharedFlow<String> submittedSource;
    public final SharedFlow<String> submitted;

    public final MutableSharedFlow<String> confirmedSource;
    public final SharedFlow<String> confirmed;

    public final MutableSharedFlow<String> failedSource;
    public final SharedFlow<String> failed;

    public final MutableSharedFlow<String> pendingSource;
    public final SharedFlow<String> pending;

    public final MutableSharedFlow<String> receiptSource;
    public final SharedFlow<String> receipts;

    public final MutableSharedFlow<String> resultSource;
    public final SharedFlow<String> results;

    public final MutableSharedFlow<String> finalSource;
    public final SharedFlow<String> finalized;

    public TxStatusHub() {
        // Replay 1 with no extra buffer and DROP_OLDEST means tryEmit never fails or waits: each
        // new hash replaces the held one, a new collector first receives the latest hash, and a
        // slow collector can miss older ones.
        BufferOverflow overflow = BufferOverflow.DROP_OLDEST;
        submittedSource = SharedFlowKt.MutableSharedFlow(1, 0, overflow);
        // Same instance, typed as SharedFlow so readers of this field see no emit methods.
        submitted = submittedSource;
        confirmedSource = SharedFlowKt.MutableSharedFlow(1, 0, overflow);
        confirmed = confirmedSource;
        failedSource = SharedFlowKt.MutableSharedFlow(1, 0, overflow);
        failed = failedSource;
        pendingSource = SharedFlowKt.MutableSharedFlow(1, 0, overflow);
        pending = pendingSource;
        receiptSource = SharedFlowKt.MutableSharedFlow(1, 0, overflow);
        receipts = receiptSource;
        resultSource = SharedFlowKt.MutableSharedFlow(1, 0, overflow);
        results = resultSource;
        finalSource = SharedFlowKt.MutableSharedFlow(1, 0, overflow);
        finalized = finalSource;
    }

    @Override
    public SharedFlow<String> getFinalizedHashes() {
        return finalized;
    }

    @Override
    public SharedFlow<String> getReceiptHashes() {
        return receipts;
    }

    @Override
    public TxEventListener createListener() {
        return new Relay();
    }

    /**
     * Every callback ends by emitting on finalSource, so the finalized stream receives each hash
     * any listener reports, whatever the outcome.
     */
    public final class Relay implements TxEventListener {

        @Override
        public void onSubmitted(String txHash) {
            failedSource.tryEmit(txHash);
            receiptSource.tryEmit(txHash);
            finalSource.tryEmit(txHash);
        }

        @Override
        public void onConfirmed(String txHash) {
            pendingSource.tryEmit(txHash);
            receiptSource.tryEmit(txHash);
            finalSource.tryEmit(txHash);
        }

        @Override
        public void onFailed(String txHash) {
            confirmedSource.tryEmit(txHash);
            finalSource.tryEmit(txHash);
        }
    }
}
