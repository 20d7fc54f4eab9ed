/*
 * Holds the six inputs of one withdrawal (sender account, token, destination, amount, fee token
 * and fee) and defines value equality, hashing and a readable dump over them. equals, hashCode and
 * toString read the same six fields in the same order, so the three must change together. The
 * Kotlin WithdrawTxData function in app.pages.withdraw builds it for the withdraw screen.
 */
package app.model.account;

import java.math.BigInteger;
import java.util.Objects;

import org.meltanor.common.app.data.Token;
import org.meltanor.common.database.Account;

import app.token.Token2;

/**
 * Immutable snapshot of one withdrawal request. Two instances are equal when all six fields are
 * equal, so it can serve as a map key or for de-duplication. Any field may be null, and equals,
 * hashCode and toString all tolerate that.
 */
public final class WithdrawTxData {
    public final Account account;
    public final Token2 token;
    public final String toAddress;
    public final BigInteger amount;
    public final Token feeToken;
    /**
     * All six are stored as passed, with no null check or copy.
     */
    public final BigInteger fee;

    public WithdrawTxData(Account account, Token2 token, String toAddress, BigInteger amount, Token feeToken,
            BigInteger fee) {
        this.account = account;
        this.token = token;
        this.toAddress = toAddress;
        this.amount = amount;
        this.feeToken = feeToken;
        this.fee = fee;
    }

    @Override
    public boolean equals(Object o) {
        // An instance always equals itself. Otherwise equality is field by field, and a null field
        // matches only a null field.
        if (this != o) {
            // instanceof is false for null, so null and other types fall through to false. The
            // class is final, so equality stays symmetric.
            if (o instanceof WithdrawTxData) {
                WithdrawTxData other = (WithdrawTxData) o;
                if (Objects.equals(account, other.account) && Objects.equals(token, other.token)
                        && Objects.equals(toAddress, other.toAddress) && Objects.equals(amount, other.amount)
                        && Objects.equals(feeToken, other.feeToken) && Objects.equals(fee, other.fee)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Each partial result is multiplied by 31 before the next field is added, and a null field
        // counts as 0. The hash is therefore order-sensitive, and a field added to equals must
        // also be added here.
        int result = (account != null ? account.hashCode() : 0) * 31;
        result = (result + (token != null ? token.hashCode() : 0)) * 31;
        result = (result + (toAddress != null ? toAddress.hashCode() : 0)) * 31;
        result = (result + (amount != null ? amount.hashCode() : 0)) * 31;
        // For example, if only account has hash 1 and every other field is null, the steps give
        // 31, 961, 29791, 923521 and then 28629151, so account's hash is scaled by 31 to the fifth
        // power. int overflow wraps silently, and the hash stays consistent.
        result = (result + (feeToken != null ? feeToken.hashCode() : 0)) * 31;
        // The last field is added without the trailing multiply.
        return result + (fee != null ? fee.hashCode() : 0);
    }

    @Override
    public String toString() {
        // The label printed is TxComponentWithdraw, not the class name; a null field prints as
        // null.
        return new StringBuilder().append("TxComponentWithdraw(account=").append(account).append(", token=").append(token)
                .append(", toAddress=").append(toAddress).append(", amount=").append(amount)
                .append(", feeToken=").append(feeToken).append(", fee=").append(fee).append(")").toString();
    }
}
