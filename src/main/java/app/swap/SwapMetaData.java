/*
 * Holds the inputs of one swap: the input token, the layer's balance list, a slippage value and
 * optional pool metadata. findTokenBalance reads the balance list to produce the input token's
 * balance, falling back to a zero balance when the list has none for it. equals and hashCode cover
 * all four fields.
 */
package app.swap;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Iterator;

import app.repository.LayerBalance;
import app.repository.TokenBalance;
import kotlin.jvm.internal.Intrinsics;
import org.meltanor.common.app.data.Token;

public final class SwapMetaData {

    public final Token tokenIn;

    public final LayerBalance layerBalance;

    public final BigDecimal slippage;
    /**
     * Not null-checked in the constructor, so this may be null while the other three fields cannot
     * be.
     */
    public final SwapLpMeta lpMeta;

    /**
     * Walks balances in order, keeps only TokenBalance entries, then stops at the first whose
     * token id equals tokenIn's, so with duplicates the earliest wins.
     */
    public final TokenBalance findTokenBalance() {
        Iterable balances = this.layerBalance.balances;
        ArrayList tokenBalances = new ArrayList();
        for (Object candidate : balances) {
            if (candidate instanceof TokenBalance) {
                tokenBalances.add(candidate);
            }
        }
        // The do-while exits either with null once the iterator is exhausted or with the first
        // matching element.
        Iterator iterator = tokenBalances.iterator();
        Object element;
        do {
            if (!iterator.hasNext()) {
                element = null;
                break;
            }
            element = iterator.next();
        } while (((TokenBalance) element).token.getId() != this.tokenIn.getId());
        TokenBalance tokenBalance = (TokenBalance) element;
        TokenBalance result;
        if (tokenBalance != null) {
            // Rebuilds the balance with tokenIn itself as the token, carrying over amount,
            // amountDecimal and value from the match.
            result = new TokenBalance(this.tokenIn, tokenBalance.amount, tokenBalance.amountDecimal, tokenBalance.value);
        } else {
            Token token = this.tokenIn;
            Intrinsics.checkNotNullExpressionValue(BigInteger.ZERO, "BigInteger.ZERO");
            Intrinsics.checkNotNullExpressionValue(BigDecimal.ZERO, "BigDecimal.ZERO");
            Intrinsics.checkNotNullExpressionValue(BigDecimal.ONE, "BigDecimal.ONE");
            // No match yields amount 0, amountDecimal 0 and value 1, so callers always get a
            // non-null balance.
            result = new TokenBalance(token, BigInteger.ZERO, BigDecimal.ZERO, BigDecimal.ONE);
        }
        return result;
    }

    public SwapMetaData(Token tokenIn, LayerBalance layerBalance, BigDecimal slippage, SwapLpMeta lpMeta) {
        Intrinsics.checkNotNullParameter(tokenIn, "tokenIn");
        Intrinsics.checkNotNullParameter(layerBalance, "layerBalance");
        Intrinsics.checkNotNullParameter(slippage, "slippage");
        this.tokenIn = tokenIn;
        this.layerBalance = layerBalance;
        this.slippage = slippage;
        this.lpMeta = lpMeta;
    }

    @Override
    public boolean equals(Object that) {
        if (this == that) return true;
        if (!(that instanceof SwapMetaData)) return false;
        SwapMetaData other = (SwapMetaData) that;
        if (!Intrinsics.areEqual(tokenIn, other.tokenIn)) return false;
        if (!Intrinsics.areEqual(layerBalance, other.layerBalance)) return false;
        if (!Intrinsics.areEqual(slippage, other.slippage)) return false;
        if (!Intrinsics.areEqual(lpMeta, other.lpMeta)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        Token tokenIn = this.tokenIn;
        int tokenInHash = (tokenIn != null ? tokenIn.hashCode() : 0) * 31;
        LayerBalance layerBalance = this.layerBalance;
        int layerBalanceHash = (tokenInHash + (layerBalance != null ? layerBalance.hashCode() : 0)) * 31;
        BigDecimal slippage = this.slippage;
        // Null fields hash as 0; the result is ((h(tokenIn) * 31 + h(layerBalance)) * 31 +
        // h(slippage)) * 31 + h(lpMeta), with int overflow wrapping around.
        int slippageHash = (layerBalanceHash + (slippage != null ? slippage.hashCode() : 0)) * 31;
        SwapLpMeta lpMeta = this.lpMeta;
        return slippageHash + (lpMeta != null ? lpMeta.hashCode() : 0);
    }

    @Override
    public String toString() {
        return new StringBuilder().append("SwapMetaData1(tokenIn=")
            .append(tokenIn)
            .append(", layerBalance=")
            .append(layerBalance)
            .append(", slippage=")
            .append(slippage)
            .append(", lpMeta=")
            .append(lpMeta)
            .append(")")
            .toString();
    }
}
