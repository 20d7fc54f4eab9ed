/*
 * Immutable value object for a remove-liquidity request: the account, the pool's two tokens, its
 * LP token, the liquidity amount with per-side minimums, and a fee paid in feeToken. Values are
 * stored unchecked, and equals, hashCode and toString all walk the nine fields in declaration
 * order.
 */
package app.model.account;

import java.math.BigInteger;
import java.util.Objects;

import org.meltanor.common.app.data.LPToken;
import org.meltanor.common.app.data.Token;
import org.meltanor.common.database.Account;

public final class RemoveLiquidityTx {
    public final Account account;
    public final Token tokenA;
    public final Token tokenB;
    public final LPToken lpToken;
    public final BigInteger amountAMin;
    public final BigInteger amountBMin;
    /**
     * Held as a BigInteger, so any size can be represented; no range or sign check is made here.
     */
    public final BigInteger amountLiquidity;
    public final Token feeToken;
    public final BigInteger fee;

    /**
     * Both minimums come before amountLiquidity in this parameter list, an order unlike
     * AddLiquidityTx, so positional calls should be checked against this signature.
     */
    public RemoveLiquidityTx(Account account, Token tokenA, Token tokenB, LPToken lpToken, BigInteger amountAMin,
            BigInteger amountBMin, BigInteger amountLiquidity, Token feeToken, BigInteger fee) {
        this.account = account;
        this.tokenA = tokenA;
        this.tokenB = tokenB;
        this.lpToken = lpToken;
        this.amountAMin = amountAMin;
        this.amountBMin = amountBMin;
        this.amountLiquidity = amountLiquidity;
        this.feeToken = feeToken;
        this.fee = fee;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof RemoveLiquidityTx)) {
            return false;
        }
        RemoveLiquidityTx that = (RemoveLiquidityTx) other;
        // Objects.equals makes each comparison null-safe, and BigInteger.equals compares numeric
        // values, so equal amounts built from different sources match.
        return Objects.equals(account, that.account) &&
                Objects.equals(tokenA, that.tokenA) &&
                Objects.equals(tokenB, that.tokenB) &&
                Objects.equals(lpToken, that.lpToken) &&
                Objects.equals(amountAMin, that.amountAMin) &&
                Objects.equals(amountBMin, that.amountBMin) &&
                Objects.equals(amountLiquidity, that.amountLiquidity) &&
                Objects.equals(feeToken, that.feeToken) &&
                Objects.equals(fee, that.fee);
    }

    @Override
    public int hashCode() {
        // Nine fields are folded with multiplier 31; any field added here must also be compared in
        // equals, or equal objects could hash differently.
        int result = Objects.hashCode(account);
        result = 31 * result + Objects.hashCode(tokenA);
        result = 31 * result + Objects.hashCode(tokenB);
        result = 31 * result + Objects.hashCode(lpToken);
        result = 31 * result + Objects.hashCode(amountAMin);
        result = 31 * result + Objects.hashCode(amountBMin);
        result = 31 * result + Objects.hashCode(amountLiquidity);
        result = 31 * result + Objects.hashCode(feeToken);
        result = 31 * result + Objects.hashCode(fee);
        return result;
    }

    @Override
    public String toString() {
        // The printed label is TxComponentRemoveLiquidity, not the class name.
        return "TxComponentRemoveLiquidity(account=" + account +
                ", tokenA=" + tokenA +
                ", tokenB=" + tokenB +
                ", lpToken=" + lpToken +
                ", amountAMin=" + amountAMin +
                ", amountBMin=" + amountBMin +
                ", amountLiquidity=" + amountLiquidity +
                ", feeToken=" + feeToken +
                ", fee=" + fee +
                ")";
    }
}
