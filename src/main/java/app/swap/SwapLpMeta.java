/*
 * Wraps one liquidity pool's info with its price and reserve snapshot so swap code can ask, for a
 * given input token, which reserve is on its side, which is on the other side and which token it
 * swaps into. Every lookup compares token ids against lpComplete.tokenA only, so any token whose
 * id differs from tokenA, even one not in the pool, is treated as tokenB. hasReserves is fixed at
 * construction from pairPrice and is left out of equals, hashCode and toString; copy$default
 * builds a new instance, which recomputes it.
 */
package app.swap;

import java.math.BigDecimal;
import java.util.Objects;

import app.repository.LpCompleteInfo;
import kotlin.jvm.internal.Intrinsics;
import org.meltanor.common.app.data.PairPrice;
import org.meltanor.common.app.data.Token;

public final class SwapLpMeta {

    public final LpCompleteInfo lpComplete;
    public final PairPrice pairPrice;
    /**
     * True only when amount A, amount B and the total from pairPrice are all nonzero; compareTo is
     * used, so a zero with any scale, such as 0.00, still counts as zero.
     */
    public final boolean hasReserves;

    /**
     * Reserve on the input token's side. Example: with tokenA = X, amountA 100 and amountB 250,
     * reserveOf(X) gives 100 and reserveOf of any other token gives 250. Throws if the chosen
     * getter returns null, with the message naming that getter.
     */
    public final BigDecimal reserveOf(Token tokenIn) {
        Intrinsics.checkNotNullParameter(tokenIn, "tokenIn");
        BigDecimal amountADecimal;
        String msg;
        if (lpComplete.tokenA.getId() == tokenIn.getId()) {
            amountADecimal = pairPrice.getAmountADecimal();
            msg = "pairPrice.amountADecimal";
        } else {
            amountADecimal = pairPrice.getAmountBDecimal();
            msg = "pairPrice.amountBDecimal";
        }
        Intrinsics.checkNotNullExpressionValue(amountADecimal, msg);
        return amountADecimal;
    }

    /**
     * Mirror of reserveOf: with the same pool, counterReserveOf(X) gives 250 and any other token
     * gives 100, so for one token the two methods always return opposite sides.
     */
    public final BigDecimal counterReserveOf(Token tokenIn) {
        Intrinsics.checkNotNullParameter(tokenIn, "tokenIn");
        BigDecimal amountBDecimal;
        String msg;
        if (lpComplete.tokenA.getId() == tokenIn.getId()) {
            amountBDecimal = pairPrice.getAmountBDecimal();
            msg = "pairPrice.amountBDecimal";
        } else {
            amountBDecimal = pairPrice.getAmountADecimal();
            msg = "pairPrice.amountADecimal";
        }
        Intrinsics.checkNotNullExpressionValue(amountBDecimal, msg);
        return amountBDecimal;
    }

    /**
     * Returns tokenB for tokenA's id and tokenA for anything else, matching the side choice in the
     * reserve methods.
     */
    public final Token counterToken(Token tokenIn) {
        Token cToken;
        Intrinsics.checkNotNullParameter(tokenIn, "tokenIn");
        if (tokenIn.getId() == lpComplete.tokenA.getId()) {
            cToken = lpComplete.tokenB;
        } else {
            cToken = lpComplete.tokenA;
        }
        return cToken;
    }

    public SwapLpMeta(LpCompleteInfo lpComplete, PairPrice pairPrice) {
        Intrinsics.checkNotNullParameter(lpComplete, "lpComplete");
        Intrinsics.checkNotNullParameter(pairPrice, "pairPrice");
        this.lpComplete = lpComplete;
        this.pairPrice = pairPrice;
        // Evaluated once here; the flag does not follow any later change inside pairPrice.
        this.hasReserves = pairPrice.getAmountADecimal().compareTo(BigDecimal.ZERO) != 0 &&
                pairPrice.getAmountBDecimal().compareTo(BigDecimal.ZERO) != 0 &&
                pairPrice.getTotalDecimal().compareTo(BigDecimal.ZERO) != 0;
    }

    @Override
    public boolean equals(Object that) {
        if (this == that) return true;
        if (!(that instanceof SwapLpMeta)) return false;
        SwapLpMeta other = (SwapLpMeta) that;
        if (!Intrinsics.areEqual(lpComplete, other.lpComplete)) return false;
        if (!Intrinsics.areEqual(pairPrice, other.pairPrice)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        LpCompleteInfo lpComplete = this.lpComplete;
        int lpCompleteHash = (lpComplete != null ? lpComplete.hashCode() : 0) * 31;
        PairPrice pairPrice = this.pairPrice;
        return lpCompleteHash + (pairPrice != null ? pairPrice.hashCode() : 0);
    }

    @Override
    public String toString() {
        return new StringBuilder().append("SwapLpMeta(lpComplete=")
            .append(lpComplete)
            .append(", pairPrice=")
            .append(pairPrice)
            .append(")")
            .toString();
    }

    // The lpComplete argument is used only when bit 1 in the mask is clear.
    public static SwapLpMeta copy$default(SwapLpMeta lpMeta, LpCompleteInfo lpComplete, PairPrice pairPrice, int mask) {
        LpCompleteInfo newLpComplete;
        // A set bit 1 keeps the current lpComplete. Otherwise newLpComplete is the passed
        // lpComplete.
        if ((mask & 1) != 0) {
            newLpComplete = lpMeta.lpComplete;
        } else {
            newLpComplete = lpComplete;
        }
        // The value 2 in the mask does the same for pairPrice; a mask of 3 copies both fields
        // unchanged.
        if ((mask & 2) != 0) {
            pairPrice = lpMeta.pairPrice;
        }
        Objects.requireNonNull(lpMeta);
        Intrinsics.checkNotNullParameter(newLpComplete, "lpComplete");
        Intrinsics.checkNotNullParameter(pairPrice, "pairPrice");
        // Goes through the constructor, so hasReserves is recomputed from the chosen pairPrice.
        return new SwapLpMeta(newLpComplete, pairPrice);
    }
}
