/*
 * Declares gas-limit estimates for a token transfer and for a deposit on a chain. estimateGas is a
 * default that forwards to estimateDepositGas, so implementers supply only the two abstract
 * methods.
 */
package app.account.create;

import java.math.BigInteger;

import org.meltanor.common.app.data.Token;

public interface GasEstimator {
    BigInteger estimateTransferGas(ChainNetwork chain, Token token, String address, String to);

    BigInteger estimateDepositGas(ChainNetwork chain, Token token, String address);

    /** estimateDepositGas, under the name the deposit screen calls (DepositGasLimitRoutine). */
    default BigInteger estimateGas(ChainNetwork chain, Token token, String address) {
        return estimateDepositGas(chain, token, address);
    }
}
