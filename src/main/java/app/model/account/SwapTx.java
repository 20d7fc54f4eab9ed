/*
 * Immutable value object for a swap request: the account, a pair address, input and output tokens,
 * the input amount with a minimum output, and a fee with its token. The constructor stores values
 * as given, and equals, hashCode and toString all use the eight fields in declaration order.
 */
package app.model.account;

import java.math.BigInteger;
import java.util.Objects;

import org.meltanor.common.app.data.Token;
import org.meltanor.common.database.Account;

public final class SwapTx {
    public final Account account;
    /**
     * Held as a plain String, so equals compares it case-sensitively: "0xAB" and "0xab" make two
     * swaps unequal.
     */
    public final String pairAddress;
    public final Token tokenIn;
    public final Token tokenOut;
    public final BigInteger amountIn;
    /**
     * Stored unchecked; no relation to amountIn is enforced here.
     */
    public final BigInteger amountOutMin;
    public final Token feeToken;
    public final BigInteger fee;

    public SwapTx(Account account, String pairAddress, Token tokenIn, Token tokenOut, BigInteger amountIn,
            BigInteger amountOutMin, Token feeToken, BigInteger fee) {
        this.account = account;
        this.pairAddress = pairAddress;
        this.tokenIn = tokenIn;
        this.tokenOut = tokenOut;
        this.amountIn = amountIn;
        this.amountOutMin = amountOutMin;
        this.feeToken = feeToken;
        this.fee = fee;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SwapTx)) {
            return false;
        }
        SwapTx that = (SwapTx) other;
        // Direction matters: swapping tokenIn with tokenOut gives an unequal object, even with the
        // same pair address.
        return Objects.equals(account, that.account) &&
                Objects.equals(pairAddress, that.pairAddress) &&
                Objects.equals(tokenIn, that.tokenIn) &&
                Objects.equals(tokenOut, that.tokenOut) &&
                Objects.equals(amountIn, that.amountIn) &&
                Objects.equals(amountOutMin, that.amountOutMin) &&
                Objects.equals(feeToken, that.feeToken) &&
                Objects.equals(fee, that.fee);
    }

    @Override
    public int hashCode() {
        // Folds the eight fields with multiplier 31, wrapping on int overflow; every field
        // compared in equals appears here as well.
        int result = Objects.hashCode(account);
        result = 31 * result + Objects.hashCode(pairAddress);
        result = 31 * result + Objects.hashCode(tokenIn);
        result = 31 * result + Objects.hashCode(tokenOut);
        result = 31 * result + Objects.hashCode(amountIn);
        result = 31 * result + Objects.hashCode(amountOutMin);
        result = 31 * result + Objects.hashCode(feeToken);
        result = 31 * result + Objects.hashCode(fee);
        return result;
    }

    @Override
    public String toString() {
        // The printed label is TxComponentSwap.
        return "TxComponentSwap(account=" + account +
                ", pairAddress=" + pairAddress +
                ", tokenIn=" + tokenIn +
                ", tokenOut=" + tokenOut +
                ", amountIn=" + amountIn +
                ", amountOutMin=" + amountOutMin +
                ", feeToken=" + feeToken +
                ", fee=" + fee +
                ")";
    }
}
