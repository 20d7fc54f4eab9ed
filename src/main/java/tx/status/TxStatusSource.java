package tx.status;

import t0.a.i2.l;

/**
 * source of tx status flows and of the listener that feeds them.
 */
public interface TxStatusSource {

    /**
     * get flow for finalized tx
     */
    l<String> getFinalizedHashes();

    /**
     * get flow for tx that get receipt
     */
    l<String> getReceiptHashes();

    /**
     * create event listener
     */
    TxEventListener createListener();
}
