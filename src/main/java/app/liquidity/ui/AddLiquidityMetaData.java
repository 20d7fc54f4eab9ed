/*
 * Holds the inputs for adding liquidity: token1, a LayerBalance, the slippage, the fee as a
 * TokenBalance, and optional pair metadata. Two helpers derive values from these: the balance held
 * in token1 and the token on the other side of the pair. The constructor checks every field except
 * lpMeta for null. When lpMeta is null, getCounterToken answers null, while
 * AddLiquidityConfirmData's calculations throw.
 */
package app.liquidity.ui;

import java.math.BigDecimal;

import app.repository.LayerBalance;
import app.repository.TokenBalance;
import org.meltanor.common.app.data.Token;
import kotlin.jvm.internal.Intrinsics;

public final class AddLiquidityMetaData {
  public final Token token1;
  public final LayerBalance layerBalance;
  public final BigDecimal slippage;
  public final AddLiquidityLpMeta lpMeta;
  public final TokenBalance fee;

  public final TokenBalance getTokenBalance() {
    // The lookup is delegated entirely to layerBalance, keyed by token1.
    return layerBalance.findBalance(token1);
  }

  public final Token getCounterToken() {
    AddLiquidityLpMeta lpMeta = this.lpMeta;
    // Returns null until pair metadata is present. Otherwise it returns the pair's other side,
    // chosen by lpMeta's tokenA id rule.
    if (lpMeta != null) return lpMeta.getOtherToken(token1);
    else return null;
  }

  public AddLiquidityMetaData(
      Token token1, LayerBalance layerBalance, BigDecimal slippage, AddLiquidityLpMeta lpMeta,
      TokenBalance fee
  ) {
    Intrinsics.checkNotNullParameter(token1, "token1");
    Intrinsics.checkNotNullParameter(layerBalance, "layerBalance");
    Intrinsics.checkNotNullParameter(slippage, "slippage");
    Intrinsics.checkNotNullParameter(fee, "fee");
    this.token1 = token1;
    this.layerBalance = layerBalance;
    this.slippage = slippage;
    this.lpMeta = lpMeta;
    this.fee = fee;
  }

  @Override
  public String toString() {
    return "AddLiquidityMetaData1(token1=" + token1 + ", layerBalance=" + layerBalance + ", slippage=" + slippage + ", lpMeta=" + lpMeta + ", fee=" + fee + ")";
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) return true;
    if (!(other instanceof AddLiquidityMetaData)) return false;
    AddLiquidityMetaData that = (AddLiquidityMetaData) other;
    return Intrinsics.areEqual(token1, that.token1) &&
        Intrinsics.areEqual(layerBalance, that.layerBalance) &&
        Intrinsics.areEqual(slippage, that.slippage) &&
        Intrinsics.areEqual(lpMeta, that.lpMeta) &&
        Intrinsics.areEqual(fee, that.fee);
  }

  @Override
  public int hashCode() {
    // Combines all five fields with the usual multiplier 31, matching the fields that equals
    // compares.
    int result = (token1 != null ? token1.hashCode() : 0);
    result = 31 * result + (layerBalance != null ? layerBalance.hashCode() : 0);
    result = 31 * result + (slippage != null ? slippage.hashCode() : 0);
    result = 31 * result + (lpMeta != null ? lpMeta.hashCode() : 0);
    result = 31 * result + (fee != null ? fee.hashCode() : 0);
    return result;
  }
}
