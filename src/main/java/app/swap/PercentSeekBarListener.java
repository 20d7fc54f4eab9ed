/*
 * Links the percentage seek bar to the swap amount, with progress in hundredths of a percent from
 * 0 to 10000. While the user drags, each progress value becomes that share of the input token
 * balance from the current swap preview. The result is written to minAmountOut and inputAmount,
 * and the percent label is updated. The markers are updated on every progress change, including
 * ones made from code. The tracking flag, true only during a touch, separates those two cases.
 */
package app.swap;

import android.widget.SeekBar;

import java.math.BigDecimal;

import org.meltanor.common.pages.transactions.swap.SwapViewModel;

import app.utils.AppUtils;
import app.upgrade.state.Result;

public final class PercentSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    public final SwapFragment fragment;

    /**
     * Set only between onStartTrackingTouch and onStopTrackingTouch; the isFromUser argument is
     * not consulted.
     */
    public boolean tracking = false;

    public PercentSeekBarListener(SwapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int percent, boolean isFromUser) {
        if (tracking) {
            SwapViewModel viewModel = fragment.getViewModel();
            // Zero is handled directly and needs no preview or balance.
            if (percent == 0) {
                viewModel.minAmountOut.setValue(BigDecimal.ZERO);
                viewModel.inputAmount.setValue("0");
            } else {
                Result<SwapMetaData> rawMeta = viewModel.swapPreview.getValue();
                if (rawMeta instanceof Result.Success) {
                    SwapMetaData meta = ((Result.Success<SwapMetaData>) rawMeta).data;
                    if (meta.lpMeta != null) {
                        BigDecimal reserveIn = meta.findTokenBalance().amountDecimal;
                        if (reserveIn.compareTo(BigDecimal.ZERO) > 0) {
                            // Going through String.valueOf avoids the long binary expansion that
                            // new BigDecimal(double) would give. Example: progress 2500 gives
                            // "0.25", and a balance of 80 then yields 20.
                            BigDecimal p = new BigDecimal(String.valueOf(percent / 10000.0));
                            BigDecimal amountInDecimal = reserveIn.multiply(p);
                            viewModel.minAmountOut.setValue(amountInDecimal);
                            viewModel.inputAmount.setValue(AppUtils.formatRoundedDefault(amountInDecimal, meta.tokenIn.getDecimals(), null, 2));
                        }
                    }
                }
            }
            // Example: progress 1234 passes 0.1234 to the percent formatter.
            fragment.percentageText.setText(AppUtils.formatPercentDefault(percent / 10000.0, 2, false, 2));
        }
        fragment.seekMarker0.setActivated(true);
        // Markers light cumulatively at 25%, 50% and 75%; the first is always on.
        fragment.seekMarker1.setActivated(percent >= 2500);
        fragment.seekMarker2.setActivated(percent >= 5000);
        fragment.seekMarker3.setActivated(percent >= 7500);
        // The last marker lights only at exactly 100%, that is, progress 10000.
        fragment.seekMarker4.setActivated(percent == 10000);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        tracking = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        tracking = false;
    }
}
