/*
 * Works out, for a pending add-liquidity confirmation, how many LP tokens the deposit would mint
 * and what fraction of the pool those tokens would hold. Both calculations read the reserves and
 * the LP total through meta.lpMeta. That field must be non-null here, or the checkNotNull calls
 * throw. getShareOfPool builds on the result of calculateLpTokens. All fields are final, and
 * equality and hash cover meta and both amounts.
 */
package app.liquidity.ui;

import java.math.BigDecimal;
import java.math.RoundingMode;

import kotlin.jvm.internal.Intrinsics;

public final class AddLiquidityConfirmData {
  public final AddLiquidityMetaData meta;
  public final BigDecimal amount1Decimal;
  public final BigDecimal amount2Decimal;

  public final BigDecimal calculateLpTokens() {
    AddLiquidityLpMeta lpMeta = meta.lpMeta;
    Intrinsics.checkNotNull(lpMeta);

    BigDecimal tokenAmount = lpMeta.getTokenAmount(meta.token1);
    BigDecimal otherAmount = lpMeta.getOtherAmount(meta.token1);
    boolean isPoolEmpty = tokenAmount.compareTo(BigDecimal.ZERO) == 0
        || otherAmount.compareTo(BigDecimal.ZERO) == 0;

    // Example: amounts 4 and 9 multiply to 36 and give 6.0. The square root goes through double,
    // so very large or very precise amounts lose digits.
    if (isPoolEmpty) {
      // empty pool: geometric mean of both amounts
      return new BigDecimal(String.valueOf(Math.sqrt(
          amount1Decimal.multiply(amount2Decimal).doubleValue()
      )));
    } else {
      // Otherwise the mint is proportional to amount1's share of the token1 reserve, at the LP
      // token's decimals. LP total 1000, amount1 50 and reserve 200 give 250. amount2 is not used
      // in this branch.
      return lpMeta.pairPrice.getTotalDecimal().multiply(amount1Decimal).divide(
          tokenAmount,
          lpMeta.lpComplete.lpToken.getDecimals(),
          RoundingMode.HALF_DOWN
      );
    }
  }

  public final BigDecimal getShareOfPool() {
    AddLiquidityLpMeta lpMeta = meta.lpMeta;
    Intrinsics.checkNotNull(lpMeta);

    // The denominator is the LP total after this deposit. With a total of 1000 and 250 new tokens,
    // the share is 250 / 1250 = 0.20000000, kept at eight decimals.
    BigDecimal total = lpMeta.pairPrice.getTotalDecimal().add(calculateLpTokens());
    BigDecimal shareOfPool;
    if (total.compareTo(BigDecimal.ZERO) == 0) {
      shareOfPool = BigDecimal.ZERO;
      Intrinsics.checkNotNullExpressionValue(shareOfPool, "BigDecimal.ZERO");
    } else {
      shareOfPool = calculateLpTokens().divide(total, 8, RoundingMode.HALF_DOWN);
      Intrinsics.checkNotNullExpressionValue(shareOfPool, "run {\n" +
          "            val to…)\n" +
          "            }\n" +
          "        }");
    }
    return shareOfPool;
  }

  public AddLiquidityConfirmData(
      AddLiquidityMetaData meta, BigDecimal amount1Decimal, BigDecimal amount2Decimal
  ) {
    Intrinsics.checkNotNullParameter(meta, "meta");
    Intrinsics.checkNotNullParameter(amount1Decimal, "amount1Decimal");
    Intrinsics.checkNotNullParameter(amount2Decimal, "amount2Decimal");
    this.meta = meta;
    this.amount1Decimal = amount1Decimal;
    this.amount2Decimal = amount2Decimal;
  }

  @Override
  public String toString() {
    return "AddLiquidityConfirmData(meta=" + meta + ", amount1Decimal=" + amount1Decimal + ", amount2Decimal=" + amount2Decimal + ")";
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) return true;
    if (!(other instanceof AddLiquidityConfirmData)) return false;
    AddLiquidityConfirmData that = (AddLiquidityConfirmData) other;
    return Intrinsics.areEqual(meta, that.meta) &&
        Intrinsics.areEqual(amount1Decimal, that.amount1Decimal) &&
        Intrinsics.areEqual(amount2Decimal, that.amount2Decimal);
  }

  @Override
  public int hashCode() {
    int result = (meta != null ? meta.hashCode() : 0);
    result = 31 * result + (amount1Decimal != null ? amount1Decimal.hashCode() : 0);
    result = 31 * result + (amount2Decimal != null ? amount2Decimal.hashCode() : 0);
    return result;
  }
}
