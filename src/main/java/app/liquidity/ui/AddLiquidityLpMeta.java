/*
 * Derives prices between the two sides of a liquidity pair from the reserve amounts in a
 * PairPrice, seen from whichever token the caller passes as token1. getTokenAmount returns
 * token1's own reserve and getOtherAmount returns the opposite one. The price methods divide one
 * of these by the other. hasValidPrice is fixed in the constructor and gates both price methods.
 * They return null while any reserve or the total is zero, so their divisions never get a zero
 * divisor.
 */
package app.liquidity.ui;

import java.math.BigDecimal;
import java.math.RoundingMode;

import app.repository.LpCompleteInfo;
import org.meltanor.common.app.data.PairPrice;
import org.meltanor.common.app.data.Token;
import kotlin.jvm.internal.Intrinsics;

public final class AddLiquidityLpMeta {
  public final LpCompleteInfo lpComplete;
  public final PairPrice pairPrice;
  public final boolean hasValidPrice;

  public final BigDecimal getPrice(Token token1) {
    Intrinsics.checkNotNullParameter(token1, "token1");

    if (!hasValidPrice) return null;

    BigDecimal otherAmount = getOtherAmount(token1);
    BigDecimal tokenAmount = getTokenAmount(token1);
    // The scale is the larger of the two tokens' decimals. With token1 as tokenA and reserves A
    // 100 and B 250, this gives 2.5, and getInversePrice gives 0.4.
    return otherAmount.divide(
        tokenAmount,
        Math.max(lpComplete.tokenA.getDecimals(), lpComplete.tokenB.getDecimals()),
        RoundingMode.HALF_DOWN
    );
  }

  public final BigDecimal getInversePrice(Token token1) {
    Intrinsics.checkNotNullParameter(token1, "token1");

    if (!hasValidPrice) return null;

    return getTokenAmount(token1).divide(
        getOtherAmount(token1),
        Math.max(lpComplete.tokenA.getDecimals(), lpComplete.tokenB.getDecimals()),
        RoundingMode.HALF_DOWN
    );
  }

  public final BigDecimal getTokenAmount(Token token1) {
    Intrinsics.checkNotNullParameter(token1, "token1");

    BigDecimal amount;
    // Any token whose id differs from tokenA's is treated as tokenB, so a token from neither side
    // reads tokenB's reserve. getOtherAmount applies the same test in reverse.
    if (lpComplete.tokenA.getId() == token1.getId()) {
      amount = pairPrice.getAmountADecimal();
      Intrinsics.checkNotNullExpressionValue(amount, "pairPrice.amountADecimal"); // token 1 is token A
    } else {
      amount = pairPrice.getAmountBDecimal();
      Intrinsics.checkNotNullExpressionValue(amount, "pairPrice.amountBDecimal");
    }
    return amount;
  }

  public final BigDecimal getOtherAmount(Token token1) {
    Intrinsics.checkNotNullParameter(token1, "token1");

    BigDecimal amount;
    if (lpComplete.tokenA.getId() == token1.getId()) {
      amount = pairPrice.getAmountBDecimal();
      Intrinsics.checkNotNullExpressionValue(amount, "pairPrice.amountBDecimal");
    } else {
      amount = pairPrice.getAmountADecimal();
      Intrinsics.checkNotNullExpressionValue(amount, "pairPrice.amountADecimal"); // token 1 is token B
    }
    return amount;
  }

  public final Token getOtherToken(Token token1) {
    Intrinsics.checkNotNullParameter(token1, "token1");
    // Follows the same id rule as the amount lookups: any token that is not tokenA gets tokenA
    // back.
    return token1.getId() == lpComplete.tokenA.getId()
        ? lpComplete.tokenB
        : lpComplete.tokenA;
  }

  public AddLiquidityLpMeta(LpCompleteInfo lpComplete, PairPrice pairPrice) {
    Intrinsics.checkNotNullParameter(lpComplete, "lpComplete");
    Intrinsics.checkNotNullParameter(pairPrice, "pairPrice");
    this.lpComplete = lpComplete;
    this.pairPrice = pairPrice;

    // equals and hashCode leave out hasValidPrice. They stay consistent because it is derived only
    // from pairPrice, which they do include.
    hasValidPrice = !(pairPrice.getAmountADecimal().compareTo(BigDecimal.ZERO) == 0 ||
        pairPrice.getAmountBDecimal().compareTo(BigDecimal.ZERO) == 0 ||
        pairPrice.getTotalDecimal().compareTo(BigDecimal.ZERO) == 0);
  }

  @Override
  public String toString() {
    return "AddLiquidityLpMeta(lpComplete=" + lpComplete + ", pairPrice=" + pairPrice + ")";
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) return true;
    if (!(other instanceof AddLiquidityLpMeta)) return false;
    AddLiquidityLpMeta that = (AddLiquidityLpMeta) other;
    return Intrinsics.areEqual(lpComplete, that.lpComplete) &&
        Intrinsics.areEqual(pairPrice, that.pairPrice);
  }

  @Override
  public int hashCode() {
    int result = (lpComplete != null ? lpComplete.hashCode() : 0);
    result = 31 * result + (pairPrice != null ? pairPrice.hashCode() : 0);
    return result;
  }
}
