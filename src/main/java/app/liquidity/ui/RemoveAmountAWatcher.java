package app.liquidity.ui;

import android.text.Editable;
import android.text.TextWatcher;

import java.math.BigDecimal;
import java.math.RoundingMode;

import app.upgrade.Tuple4;
import org.meltanor.common.pages.transactions.liquidity.RemoveLiquidityViewModel;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * Only reacts while field A has focus, so text set from code does not feed back into this watcher.
 */
public final class RemoveAmountAWatcher implements TextWatcher {
  public final RemoveLiquidityFragment fragment;

  @Override
  public void afterTextChanged(Editable s) {
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
    if (RemoveLiquidityFragment.getEtAmountA(this.fragment).hasFocus()) {
      if (s != null) {
        String text = s.toString();
        if (text != null) {
          BigDecimal amountDecimal = StringsKt.toBigDecimalOrNull(text);
          if (amountDecimal != null) {
            RemoveLiquidityMeta meta = this.fragment.resultHandler;
            if (meta != null) {
              RemoveLiquidityViewModel viewModel = this.fragment.getViewModel();
              viewModel.getClass();
              Intrinsics.checkNotNullParameter(meta, "meta");
              Intrinsics.checkNotNullParameter(amountDecimal, "amountDecimal");

              // Input is capped at the full A position. The share is rounded down to A's decimals,
              // and B and LP are scaled by that share. Example: max A 200 and input 50 give 0.25
              // of B and of the LP balance. A computed A of zero leaves the amounts as they are.
              BigDecimal computedAmountA = meta.computeAmountA();
              if (computedAmountA.signum() == 0) return;
              BigDecimal maxAmountA = meta.computeAmountA();
              BigDecimal amountA = amountDecimal.compareTo(maxAmountA) > 0 ? maxAmountA : amountDecimal;
              BigDecimal percentage = amountA.divide(
                  computedAmountA,
                  meta.lpComplete.tokenA.getDecimals(),
                  RoundingMode.DOWN
              );

              BigDecimal amountBDecimal = meta.computeAmountB().multiply(percentage);
              BigDecimal removeAmountDecimal = meta.findLpBalance().balanceDecimal.multiply(percentage);
              viewModel.amountsInput.setValue(
                  new Tuple4<>(percentage, amountA, amountBDecimal, removeAmountDecimal)
              );
            }
          }
        }
      }
    }
  }

  public RemoveAmountAWatcher(RemoveLiquidityFragment fragment) {
    this.fragment = fragment;
  }
}
