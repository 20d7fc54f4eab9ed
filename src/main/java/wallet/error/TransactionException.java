package wallet.error;

/**
 * transaction exception
 */
public final class TransactionException extends Exception {
    /**
     * Checked, so callers must handle or declare it.
     */
    public TransactionException(String messageStr) {
        super(messageStr);
    }
}
