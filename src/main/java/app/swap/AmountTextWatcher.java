/*
 * Turns edits to the sell-amount field into a swap input amount and a position for the percentage
 * control. It reads the current swap preview from the view model and expresses the amount as
 * hundredths of a percent of the input token's balance, from 0 to 10000. It then writes the amount
 * to minAmountOut and that share to errorState. Only afterTextChanged does any work.
 */
package app.swap;

import android.text.Editable;
import android.text.TextWatcher;

import java.math.BigDecimal;
import java.math.RoundingMode;

import org.meltanor.common.pages.transactions.swap.SwapViewModel;

import app.upgrade.state.Result;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class AmountTextWatcher implements TextWatcher {

    public final SwapFragment fragment;

    public AmountTextWatcher(SwapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Text changes while the field lacks focus are ignored, so only edits made in the focused
        // field are turned into amounts.
        if (SwapFragment.getSellAmountInput(fragment).hasFocus() && s != null) {
            String input = s.toString();
            if (input != null) {
                SwapViewModel viewModel = fragment.getViewModel();
                Intrinsics.checkNotNullParameter(input, "input");
                // Text that does not parse, such as "" or ".", gives null and is treated as zero.
                BigDecimal amountDecimal = StringsKt.toBigDecimalOrNull(input);
                if (amountDecimal == null) {
                    amountDecimal = BigDecimal.ZERO;
                }
                int amountPercentage;
                // areEqual relies on BigDecimal.equals, which compares scale: "0.0" parses to 0.0,
                // which is not equal to ZERO. It therefore passes this branch and later yields a
                // percentage of 0.
                if (Intrinsics.areEqual(amountDecimal, BigDecimal.ZERO)) {
                    viewModel.minAmountOut.setValue(BigDecimal.ZERO);
                    viewModel.errorState.setValue(0);
                    return;
                }
                SwapMetaData meta;
                // Without a successful preview that carries pool data and a positive balance,
                // nothing is published and earlier values remain.
                Result<SwapMetaData> state = viewModel.swapPreview.getValue();
                if (state instanceof Result.Success) {
                    meta = ((Result.Success<SwapMetaData>) state).data;
                } else {
                    return;
                }
                if (!(meta.lpMeta != null)) {
                    return;
                }
                BigDecimal reserveIn = meta.findTokenBalance().amountDecimal;
                if (reserveIn.compareTo(BigDecimal.ZERO) <= 0) {
                    return;
                }
                // progress is in hundredths of a percent, capped at 100%
                if (amountDecimal.compareTo(reserveIn) < 0) {
                    // Example: amount 25 with balance 100 gives 0.250000, which becomes 2500.
                    BigDecimal p = amountDecimal.divide(reserveIn, 6, RoundingMode.HALF_DOWN);
                    amountPercentage = (int) (p.doubleValue() * 10000);
                } else {
                    // Any amount at or above the balance is capped at the full 10000.
                    amountPercentage = 10000;
                }

                viewModel.minAmountOut.setValue(amountDecimal);
                viewModel.errorState.setValue(amountPercentage);
            }
        }
    }
}
