/*
 * Unchecked exception for a server reply that reports failure, with a message that is either given
 * or built from the error.
 */
package wallet.error;

import org.meltanor.common.network.ZKSNetworkError;

/**
 * server response, but not success
 */
public final class ServerResponseException extends IllegalStateException {

    public ServerResponseException(String messageStr) {
        super(messageStr);
    }

    /**
     * Example: code 5, message "bad" and no data give "code: 5, message: bad"; a null error or a
     * null message gives the fixed fallback text.
     */
    public ServerResponseException(ZKSNetworkError error) {
        super(error != null && error.getMessage() != null
                ? "code: " + error.getCode() + ", message: " + error.getMessage()
                        + (error.getData() != null ? ", data ==> code: "
                        + error.getData().getCode() + ", message: " + error.getData().getMessage() : "")
                : "server response but not success, error message not set");
    }
}
