/*
 * Snapshot of the inputs for removing liquidity from one pool: pool info, the layer's balances,
 * pair price, slippage and fee. findLpBalance picks this pool's LP balance from the layer
 * balances, or builds a zero-amount one when none matches. computeAmountA and computeAmountB scale
 * that balance by amountA/total and amountB/total, truncated to each token's decimals.
 * hasValidPrices, amountA and amountB are derived in the constructor and are left out of equals,
 * hashCode and toString.
 */
package app.liquidity.ui;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Iterator;

import org.meltanor.common.app.data.LPToken;
import org.meltanor.common.app.data.PairPrice;
import org.meltanor.common.app.data.Token;

import app.repository.LayerBalance;
import app.repository.LpBalance;
import app.repository.LpCompleteInfo;
import app.repository.TokenBalance;
import kotlin.jvm.internal.Intrinsics;
import text.format.StringHelper;

public final class RemoveLiquidityMeta {
    public final BigDecimal amountA;
    public final BigDecimal amountB;
    public final TokenBalance fee;
    /**
     * False when amountA, amountB or total in the pair price compares equal to zero at any scale.
     */
    public final boolean hasValidPrices;
    public final LayerBalance layerBalance;
    public final LpCompleteInfo lpComplete;
    public final PairPrice pairPrice;
    public final BigDecimal slippage;

    /**
     * Returns amountA × LP balance ÷ total, rounded down to tokenA's decimal places. Example:
     * amountA 1000, balance 3, total 7 and 6 decimals gives 3000/7, which is truncated to
     * 428.571428.
     */
    public final BigDecimal computeAmountA() {
        BigDecimal obj;
        // compareTo ignores scale, so a total of 0.00 also matches ZERO and skips the
        // division.
        if (pairPrice.getTotalDecimal().compareTo(BigDecimal.ZERO) == 0) {
            obj = BigDecimal.ZERO;
        } else {
            // Giving divide an explicit scale and RoundingMode avoids the ArithmeticException a
            // plain divide throws on non-terminating quotients.
            obj = this.pairPrice.getAmountADecimal().multiply(findLpBalance().balance).divide(this.pairPrice.getTotalDecimal(), this.lpComplete.tokenA.getDecimals(), RoundingMode.DOWN);
        }
        Intrinsics.checkNotNullExpressionValue(obj, "run {\n            if (pa…)\n            }\n        }");
        return obj;
    }

    /**
     * Same formula for tokenB: amountB × LP balance ÷ total, truncated to tokenB's decimals.
     * Returns ZERO when total is zero.
     */
    public final BigDecimal computeAmountB() {
        BigDecimal obj;
        if (pairPrice.getTotalDecimal().compareTo(BigDecimal.ZERO) == 0) {
            obj = BigDecimal.ZERO;
        } else {
            obj = this.pairPrice.getAmountBDecimal().multiply(findLpBalance().balance).divide(this.pairPrice.getTotalDecimal(), this.lpComplete.tokenB.getDecimals(), RoundingMode.DOWN);
        }
        Intrinsics.checkNotNullExpressionValue(obj, "run {\n            if (pa…)\n            }\n        }");
        return obj;
    }

    /**
     * Filters layerBalance.balances down to LpBalance entries, then returns the first whose LP
     * token id equals lpComplete's. If ids repeat, the earliest entry in list order wins. The list
     * is scanned anew on every call, including from each computeAmount method.
     */
    public final LpBalance findLpBalance() {
        Iterable iterable = this.layerBalance.balances;
        ArrayList arrayList = new ArrayList();
        for (Object next : iterable) {
            if (next instanceof LpBalance) {
                arrayList.add(next);
            }
        }
        Object obj = null;
        Iterator it = arrayList.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            Object next2 = it.next();
            if (((LpBalance) next2).lpToken.getId() == this.lpComplete.lpToken.getId()) {
                obj = next2;
                break;
            }
        }
        LpBalance lpBalance = (LpBalance) obj;
        // With no match, a new LpBalance is built from this pool's LP token and two tokens with
        // zero amount arguments, so callers never receive null.
        if (lpBalance == null) {
            LPToken lPToken = this.lpComplete.lpToken;
            Token token = this.lpComplete.tokenA;
            Token token2 = this.lpComplete.tokenB;
            BigInteger bigInteger = BigInteger.ZERO;
            Intrinsics.checkNotNullExpressionValue(bigInteger, "BigInteger.ZERO");
            BigDecimal bigDecimal = BigDecimal.ZERO;
            Intrinsics.checkNotNullExpressionValue(bigDecimal, "BigDecimal.ZERO");
            BigDecimal bigDecimal2 = BigDecimal.ZERO;
            Intrinsics.checkNotNullExpressionValue(bigDecimal2, "BigDecimal.ZERO");
            lpBalance = new LpBalance(lPToken, token, token2, bigInteger, bigDecimal, bigDecimal2);
        }
        return lpBalance;
    }

    public RemoveLiquidityMeta(LpCompleteInfo lpCompleteInfo, LayerBalance layerBalance2, PairPrice pairPrice2, BigDecimal bigDecimal, TokenBalance tokenBalance) {
        Intrinsics.checkNotNullParameter(lpCompleteInfo, "lpComplete");
        Intrinsics.checkNotNullParameter(layerBalance2, "layerBalance");
        Intrinsics.checkNotNullParameter(pairPrice2, "pairPrice");
        Intrinsics.checkNotNullParameter(bigDecimal, "slippage");
        Intrinsics.checkNotNullParameter(tokenBalance, "fee");
        this.lpComplete = lpCompleteInfo;
        this.layerBalance = layerBalance2;
        this.pairPrice = pairPrice2;
        this.slippage = bigDecimal;
        this.fee = tokenBalance;
        this.hasValidPrices = (pairPrice2.getAmountADecimal().compareTo(BigDecimal.ZERO) == 0 || pairPrice2.getAmountBDecimal().compareTo(BigDecimal.ZERO) == 0 || pairPrice2.getTotalDecimal().compareTo(BigDecimal.ZERO) == 0) ? false : true;
        // amountA and amountB copy the pair price's values as they are; they are not the per-user
        // shares that computeAmountA and computeAmountB return.
        BigDecimal amountADecimal = pairPrice2.getAmountADecimal();
        Intrinsics.checkNotNullExpressionValue(amountADecimal, "pairPrice.amountADecimal");
        this.amountA = amountADecimal;
        BigDecimal amountBDecimal = pairPrice2.getAmountBDecimal();
        Intrinsics.checkNotNullExpressionValue(amountBDecimal, "pairPrice.amountBDecimal");
        this.amountB = amountBDecimal;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof RemoveLiquidityMeta) {
                RemoveLiquidityMeta removeLiquidityMeta = (RemoveLiquidityMeta) obj;
                // Only the five constructor arguments are compared. The derived fields come from
                // pairPrice, so they follow from it.
                if (Intrinsics.areEqual(this.lpComplete, removeLiquidityMeta.lpComplete) && Intrinsics.areEqual(this.layerBalance, removeLiquidityMeta.layerBalance) && Intrinsics.areEqual(this.pairPrice, removeLiquidityMeta.pairPrice) && Intrinsics.areEqual(this.slippage, removeLiquidityMeta.slippage) && Intrinsics.areEqual(this.fee, removeLiquidityMeta.fee)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        LpCompleteInfo lpCompleteInfo = this.lpComplete;
        int i = 0;
        // Same 31-multiplier fold over the five constructor fields in equals order, with 0 for any
        // null.
        int hashCode = (lpCompleteInfo != null ? lpCompleteInfo.hashCode() : 0) * 31;
        LayerBalance layerBalance2 = this.layerBalance;
        int hashCode2 = (hashCode + (layerBalance2 != null ? layerBalance2.hashCode() : 0)) * 31;
        PairPrice pairPrice2 = this.pairPrice;
        int hashCode3 = (hashCode2 + (pairPrice2 != null ? pairPrice2.hashCode() : 0)) * 31;
        BigDecimal bigDecimal = this.slippage;
        int hashCode4 = (hashCode3 + (bigDecimal != null ? bigDecimal.hashCode() : 0)) * 31;
        TokenBalance tokenBalance = this.fee;
        if (tokenBalance != null) {
            i = tokenBalance.hashCode();
        }
        return hashCode4 + i;
    }

    @Override
    public String toString() {
        StringBuilder a = StringHelper.newBuilder("RemoveLiquidityMeta(lpComplete=");
        a.append(this.lpComplete);
        a.append(", layerBalance=");
        a.append(this.layerBalance);
        a.append(", pairPrice=");
        a.append(this.pairPrice);
        a.append(", slippage=");
        a.append(this.slippage);
        a.append(", fee=");
        a.append(this.fee);
        a.append(")");
        return a.toString();
    }
}
