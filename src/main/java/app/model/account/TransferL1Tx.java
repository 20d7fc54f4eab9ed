/*
 * Immutable value object for a transfer with an explicit gas provider: an account, a token, a
 * destination address, an amount and the provider. It has field-wise equality and hashing, and a
 * printable form labelled TxComponentTransferL1.
 */
package app.model.account;

import java.math.BigInteger;
import java.util.Objects;

import app.token.Token2;

import org.web3j.tx.gas.StaticGasProvider;
import org.meltanor.common.database.Account;

public final class TransferL1Tx {
    public final Account account;
    public final Token2 token;
    /**
     * Compared as a String, so the same address written in a different letter case gives unequal
     * objects.
     */
    public final String toAddress;
    public final BigInteger amount;
    /**
     * Included in equals and hashCode, so equality depends on how StaticGasProvider defines those
     * methods.
     */
    public final StaticGasProvider gasProvider;

    public TransferL1Tx(Account account, Token2 token, String toAddress, BigInteger amount,
            StaticGasProvider gasProvider) {
        this.account = account;
        this.token = token;
        this.toAddress = toAddress;
        this.amount = amount;
        this.gasProvider = gasProvider;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TransferL1Tx)) {
            return false;
        }
        TransferL1Tx that = (TransferL1Tx) other;
        return Objects.equals(account, that.account) &&
                Objects.equals(token, that.token) &&
                Objects.equals(toAddress, that.toAddress) &&
                Objects.equals(amount, that.amount) &&
                Objects.equals(gasProvider, that.gasProvider);
    }

    @Override
    public int hashCode() {
        // Five fields are folded with multiplier 31; with every field null the result is 0.
        int result = Objects.hashCode(account);
        result = 31 * result + Objects.hashCode(token);
        result = 31 * result + Objects.hashCode(toAddress);
        result = 31 * result + Objects.hashCode(amount);
        result = 31 * result + Objects.hashCode(gasProvider);
        return result;
    }

    @Override
    public String toString() {
        return "TxComponentTransferL1(account=" + account +
                ", token=" + token +
                ", toAddress=" + toAddress +
                ", amount=" + amount +
                ", gasProvider=" + gasProvider +
                ")";
    }
}
