/*
 * An Observer that shows the current removal percentage in two places. It formats the BigDecimal
 * into the fragment's percentage TextView and moves the SeekBar to match. It throws if either view
 * has not been assigned.
 */
package app.liquidity.ui;

import android.widget.SeekBar;
import android.widget.TextView;
import androidx.lifecycle.Observer;
import app.utils.AppUtils;
import kotlin.jvm.internal.Intrinsics;

import java.math.BigDecimal;

public final class PercentageObserver<T> implements Observer {
    @Override
    public void onChanged(Object o) {
        BigDecimal it = (BigDecimal) o;
        TextView textView = fragment.tvPercentage;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvPercentage");
        }
        textView.setText(AppUtils.formatPercentDefault((double) it.doubleValue(), 2, false, 2));
        SeekBar seekBar = fragment.sbPercentage;
        if (seekBar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sbPercentage");
        }
        // The fraction is scaled by 10000 and then truncated by the int cast. For example, 0.25
        // becomes 2500, and 0.12345 becomes 1234.5, which gives 1234.
        seekBar.setProgress((int) (it.doubleValue() * ((double) 10000)));
    }

    public PercentageObserver(RemoveLiquidityFragment fragment) {
        this.fragment = fragment;
    }

    public final RemoveLiquidityFragment fragment;

}
