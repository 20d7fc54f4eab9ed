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

    /**
     * Wraps the failure that stopped a transaction from being built (for example, an amount that
     * does not fit its field); the message is the cause's.
     */
    public TransactionException(Throwable cause) {
        super(cause);
    }
}
