/*
 * Immutable value object for a deposit request: an account, a token, a BigInteger amount and a
 * fixed gas provider, with field-by-field equality, hashing and a readable dump.
 */
package app.model.account;

import java.math.BigInteger;
import java.util.Objects;

import app.token.Token2;

import org.web3j.tx.gas.StaticGasProvider;
import org.meltanor.common.database.Account;

public final class DepositTx {
    public final Account account;
    public final Token2 token;
    public final BigInteger amount;
    public final StaticGasProvider gasProvider;

    public DepositTx(Account account, Token2 token, BigInteger amount, StaticGasProvider gasProvider) {
        this.account = account;
        this.token = token;
        this.amount = amount;
        this.gasProvider = gasProvider;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DepositTx)) {
            return false;
        }
        DepositTx that = (DepositTx) other;
        // gasProvider takes part in equality, so two deposits that differ only in their provider
        // instance are equal only if StaticGasProvider.equals says so.
        return Objects.equals(account, that.account)
                && Objects.equals(token, that.token)
                && Objects.equals(amount, that.amount)
                && Objects.equals(gasProvider, that.gasProvider);
    }

    @Override
    public int hashCode() {
        // Example with only account set and its hash 1: the result goes 1, then 31, 961 and 29791
        // over the three null fields, each of which adds 0.
        int result = Objects.hashCode(account);
        result = 31 * result + Objects.hashCode(token);
        result = 31 * result + Objects.hashCode(amount);
        result = 31 * result + Objects.hashCode(gasProvider);
        return result;
    }

    @Override
    public String toString() {
        return "TxComponentDeposit(account=" + account +
                ", token=" + token +
                ", amount=" + amount +
                ", gasProvider=" + gasProvider +
                ")";
    }
}
