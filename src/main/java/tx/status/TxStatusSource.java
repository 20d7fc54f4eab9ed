package tx.status;

import kotlinx.coroutines.flow.SharedFlow;

/**
 * source of tx status flows and of the listener that feeds them.
 */
public interface TxStatusSource {

    /**
     * get flow for finalized tx
     */
    SharedFlow<String> getFinalizedHashes();

    /**
     * get flow for tx that get receipt
     */
    SharedFlow<String> getReceiptHashes();

    /**
     * create event listener
     */
    TxEventListener createListener();

    /**
     * Finalized hashes, as the swap screen names them (it turns them into LiveData itself).
     */
    default SharedFlow<String> txEvents() {
        return getFinalizedHashes();
    }
}
