/*
 * Text watcher that turns a typed B amount into a fraction of the maximum B from computeAmountB.
 * It writes the matching A, B and LP amounts to the view model as one Tuple4. Nothing is emitted
 * if the text does not parse as a number or the fragment has no removal metadata yet.
 */
package app.liquidity.ui;

import android.text.Editable;
import android.text.TextWatcher;

import java.math.BigDecimal;
import java.math.RoundingMode;

import app.upgrade.Tuple4;
import org.meltanor.common.pages.transactions.liquidity.RemoveLiquidityViewModel;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class RemoveAmountBWatcher implements TextWatcher {
  public final RemoveLiquidityFragment fragment;

  @Override
  public void afterTextChanged(Editable s) {
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
    // Only edits made while the B field has focus are handled. Text placed into it while another
    // field has focus does not start a recalculation of its own.
    if (RemoveLiquidityFragment.getEtAmountB(this.fragment).hasFocus()) {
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

              // Input is capped at the full B position. The share is rounded down to B's decimals,
              // and A and LP are scaled by it. A computed B of zero leaves the amounts as they are.
              BigDecimal computedAmountB = meta.computeAmountB();
              if (computedAmountB.signum() == 0) return;
              BigDecimal maxAmountB = meta.computeAmountB();
              BigDecimal amountB = amountDecimal.compareTo(maxAmountB) > 0 ? maxAmountB : amountDecimal;
              // Example: a maximum B of 400 and an input of 100 give 0.25 at B's decimals, so A
              // and LP become a quarter of their full amounts. An input of 500 is capped to 400
              // and gives 1.
              BigDecimal percentage = amountB.divide(
                  computedAmountB,
                  meta.lpComplete.tokenB.getDecimals(),
                  RoundingMode.DOWN
              );

              BigDecimal amountADecimal = meta.computeAmountA().multiply(percentage);
              BigDecimal removeAmountDecimal = meta.findLpBalance().balanceDecimal.multiply(percentage);
              // The tuple order is fraction, A, B, LP. B is the capped input itself rather than a
              // product, so it keeps the typed digits.
              viewModel.amountsInput.setValue(
                  new Tuple4<>(percentage, amountADecimal, amountB, removeAmountDecimal)
              );

            }
          }

        }
      }
    }
  }

  public RemoveAmountBWatcher(RemoveLiquidityFragment fragment) {
    this.fragment = fragment;
  }
}
