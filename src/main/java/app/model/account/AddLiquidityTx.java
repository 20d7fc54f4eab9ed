/*
 * Immutable value object holding one add-liquidity request: the account, the pool's two tokens,
 * its LP token, desired and minimum amounts for each side, and a fee with its token. Every field
 * is set once by the constructor, then compared, hashed and printed in the same fixed order, so
 * two instances built from equal inputs are interchangeable as map keys or set members.
 */
package app.model.account;

import java.math.BigInteger;
import java.util.Objects;

import org.meltanor.common.app.data.LPToken;
import org.meltanor.common.app.data.Token;
import org.meltanor.common.database.Account;

public final class AddLiquidityTx {
    public final Account account;
    public final Token tokenA;
    public final Token tokenB;
    public final LPToken lpToken;
    public final BigInteger amountA;
    public final BigInteger amountB;
    /**
     * Nothing here relates the minimums to amountA and amountB; any ordering between them must be
     * enforced by the caller.
     */
    public final BigInteger amountAMin;
    public final BigInteger amountBMin;
    public final Token feeToken;
    public final BigInteger fee;

    /**
     * Stores the arguments as given, with no null or sign checks; a null field later compares
     * equal only to null and prints as "null".
     */
    public AddLiquidityTx(Account account, Token tokenA, Token tokenB, LPToken lpToken, BigInteger amountA,
            BigInteger amountB, BigInteger amountAMin, BigInteger amountBMin, Token feeToken, BigInteger fee) {
        this.account = account;
        this.tokenA = tokenA;
        this.tokenB = tokenB;
        this.lpToken = lpToken;
        this.amountA = amountA;
        this.amountB = amountB;
        this.amountAMin = amountAMin;
        this.amountBMin = amountBMin;
        this.feeToken = feeToken;
        this.fee = fee;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AddLiquidityTx)) {
            return false;
        }
        AddLiquidityTx that = (AddLiquidityTx) other;
        // The comparison is order-sensitive: swapping tokenA with tokenB, and their amounts, gives
        // an unequal object, so (A,B) and (B,A) are different requests here.
        return Objects.equals(account, that.account) &&
                Objects.equals(tokenA, that.tokenA) &&
                Objects.equals(tokenB, that.tokenB) &&
                Objects.equals(lpToken, that.lpToken) &&
                Objects.equals(amountA, that.amountA) &&
                Objects.equals(amountB, that.amountB) &&
                Objects.equals(amountAMin, that.amountAMin) &&
                Objects.equals(amountBMin, that.amountBMin) &&
                Objects.equals(feeToken, that.feeToken) &&
                Objects.equals(fee, that.fee);
    }

    @Override
    public int hashCode() {
        // Folds ten fields with multiplier 31 in int arithmetic, which wraps silently on overflow;
        // equal objects still get equal hashes because each fold uses the same order.
        int result = Objects.hashCode(account);
        result = 31 * result + Objects.hashCode(tokenA);
        result = 31 * result + Objects.hashCode(tokenB);
        result = 31 * result + Objects.hashCode(lpToken);
        result = 31 * result + Objects.hashCode(amountA);
        result = 31 * result + Objects.hashCode(amountB);
        result = 31 * result + Objects.hashCode(amountAMin);
        result = 31 * result + Objects.hashCode(amountBMin);
        result = 31 * result + Objects.hashCode(feeToken);
        result = 31 * result + Objects.hashCode(fee);
        return result;
    }

    @Override
    public String toString() {
        // The printed label is TxComponentAddLiquidity rather than the class name, so logs must be
        // searched by that label.
        return "TxComponentAddLiquidity(account=" + account + ", tokenA=" + tokenA + ", tokenB=" + tokenB + ", lpToken=" + lpToken + ", amountA=" + amountA + ", amountB=" + amountB + ", amountAMin=" + amountAMin + ", amountBMin=" + amountBMin + ", feeToken=" + feeToken + ", fee=" + fee + ")";
    }
}
