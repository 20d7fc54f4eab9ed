/*
 * Unchecked exception with a fixed message and no arguments.
 */
package wallet.error;

/**
 * wallet not setup
 */
public final class WalletNotSetupException extends IllegalStateException {

    public WalletNotSetupException() {
        super("wallet not setup yet.");
    }
}
