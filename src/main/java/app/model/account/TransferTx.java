/*
 * Immutable value object for a transfer that pays a fee: the account, the token sent, a
 * destination address, an amount, and a fee with its own token. The token sent is a Token2 while
 * feeToken is a Token, so the two are held as different types and each is compared only with its
 * own counterpart field.
 */
package app.model.account;

import java.math.BigInteger;
import java.util.Objects;

import app.token.Token2;

import org.meltanor.common.app.data.Token;
import org.meltanor.common.database.Account;

public final class TransferTx {
    public final Account account;
    public final Token2 token;
    /**
     * Compared case-sensitively as a String in equals.
     */
    public final String toAddress;
    public final BigInteger amount;
    public final Token feeToken;
    public final BigInteger fee;

    public TransferTx(Account account, Token2 token, String toAddress, BigInteger amount, Token feeToken,
            BigInteger fee) {
        this.account = account;
        this.token = token;
        this.toAddress = toAddress;
        this.amount = amount;
        this.feeToken = feeToken;
        this.fee = fee;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TransferTx)) {
            return false;
        }
        TransferTx that = (TransferTx) other;
        // Each field comparison is null-safe; a null other fails the instanceof test and yields
        // false.
        return Objects.equals(account, that.account) &&
                Objects.equals(token, that.token) &&
                Objects.equals(toAddress, that.toAddress) &&
                Objects.equals(amount, that.amount) &&
                Objects.equals(feeToken, that.feeToken) &&
                Objects.equals(fee, that.fee);
    }

    @Override
    public int hashCode() {
        // Six fields are folded with multiplier 31 in declaration order, wrapping on int overflow.
        int result = Objects.hashCode(account);

        result = 31 * result + Objects.hashCode(token);
        result = 31 * result + Objects.hashCode(toAddress);
        result = 31 * result + Objects.hashCode(amount);
        result = 31 * result + Objects.hashCode(feeToken);
        result = 31 * result + Objects.hashCode(fee);
        return result;
    }

    @Override
    public String toString() {
        return "TxComponentTransfer(account=" + account +
                ", token=" + token +
                ", toAddress=" + toAddress +
                ", amount=" + amount +
                ", feeToken=" + feeToken +
                ", fee=" + fee +
                ")";
    }
}
