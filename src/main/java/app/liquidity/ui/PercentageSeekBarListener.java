/*
 * Listens to RemoveLiquidityFragment's seek bar. It turns integer progress into a fraction, shows
 * it in tvPercentage and sends it to the view model. It acts only while the user drags (isTracking
 * is set on touch start and cleared on touch stop), so progress set by code is ignored. It also
 * waits until resultHandler is set.
 */
package app.liquidity.ui;

import android.widget.SeekBar;
import android.widget.TextView;

import java.math.BigDecimal;

import app.utils.AppUtils;
import kotlin.jvm.internal.Intrinsics;

public final class PercentageSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final RemoveLiquidityFragment fragment;
    public boolean isTracking;

    public PercentageSeekBarListener(RemoveLiquidityFragment removeLiquidityFragment) {
        this.fragment = removeLiquidityFragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean z) {
        RemoveLiquidityMeta removeLiquidityMeta = this.fragment.resultHandler;
        if (this.isTracking && removeLiquidityMeta != null) {
            // Progress is in ten-thousandths, so 2500 becomes 0.25. That is shown with two
            // decimals and sent as BigDecimal("0.25"). Going through String.valueOf avoids the
            // long binary expansion that new BigDecimal(double) would produce.
            double d = ((double) i) / 10000.0d;
            TextView textView = this.fragment.tvPercentage;
            if (textView != null) {
                textView.setText(AppUtils.formatPercentDefault(d, 2, false, 2));
                this.fragment.getViewModel().updatePercentage(removeLiquidityMeta, new BigDecimal(String.valueOf(d)));
                return;
            }
            // Reached only when tvPercentage was never assigned. Throws instead of updating.
            Intrinsics.throwUninitializedPropertyAccessException("tvPercentage");
            throw null;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        this.isTracking = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        this.isTracking = false;
    }
}
