/*
 * Unchecked wallet error; the cause-only constructor takes the cause's toString as its message.
 */
package wallet.error;

/**
 * wallet runtime exception
 */
public final class WalletException extends RuntimeException {
    public WalletException(String messageStr) {
        super(messageStr);
    }

    public WalletException(String messageStr, Throwable cause) {
        super(messageStr, cause);
    }

    public WalletException(Throwable cause) {
        super(cause);
    }
}
