package tx.status;

/**
 * tx status events listener
 */
public interface TxEventListener {

    /**
     * when tx hash submitted event come
     */
    void onSubmitted(String txHash);

    /**
     * when tx confirmed event come
     */
    void onConfirmed(String txHash);

    /**
     * when tx failed
     */
    void onFailed(String txHash);

    /**
     * A submitted hash, as the swap screen reports it.
     */
    default void emit(String txHash) {
        onSubmitted(txHash);
    }
}
