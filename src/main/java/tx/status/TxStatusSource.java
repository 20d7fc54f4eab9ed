package tx.status;

import kotlinx.coroutines.flow.SharedFlow;
import androidx.lifecycle.FlowLiveDataConversions;
import androidx.lifecycle.LiveData;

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
     * Finalized hashes as LiveData, as the swap screen names them.
     */
    default LiveData<String> txEvents() {
        return FlowLiveDataConversions.asLiveData(getFinalizedHashes());
    }
}
