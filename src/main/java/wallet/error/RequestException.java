/*
 * Checked exception for a failed request, carrying only a message.
 */
package wallet.error;

/**
 * request error
 */
public final class RequestException extends Exception {
    public RequestException(String messageStr) {
        super(messageStr);
    }
}
