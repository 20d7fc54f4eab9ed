/*
 * Observes Integer LiveData for a SwapFragment. Kind 0 sets the exchange button background from a
 * drawable resource id; kind 1 moves the sell percentage bar and updates its percentage label, but
 * only while the bar lacks focus.
 */
package unnamed;

import android.widget.Button;
import android.widget.TextView;

import app.utils.AppUtils;
import app.swap.SwapFragment;
import androidx.lifecycle.Observer;
import kotlin.jvm.internal.Intrinsics;

public final class SliderObserver<T> implements Observer<T> {
    public final int kind;
    public final Object owner;

    @Override
    public final void onChanged(T t) {
        int i = this.kind;
        if (i == 0) {
            Integer num = (Integer) t;
            Button button = ((SwapFragment) this.owner).exchangeButton;
            if (button != null) {
                Intrinsics.checkNotNullExpressionValue(num, "it");
                // The unboxed value is used as a drawable resource id; the null check above stops
                // a null from reaching here.
                button.setBackgroundResource(num);
                return;
            }
            // The reported name "btnExchangeNow" differs from the field exchangeButton.
            Intrinsics.throwUninitializedPropertyAccessException("btnExchangeNow");
            throw null;
        } else if (i == 1) {
            Integer num = (Integer) t;
            // While the bar has focus the incoming value is ignored, so the model drives the bar
            // and label only when the user is not interacting with it.
            if (!SwapFragment.getSellPercentageBar((SwapFragment) this.owner).hasFocus()) {
                Intrinsics.checkNotNullExpressionValue(num, "it");
                SwapFragment.getSellPercentageBar((SwapFragment) this.owner).setProgress(num.intValue());
                TextView textView = ((SwapFragment) this.owner).percentageText;
                if (textView != null) {
                    // The progress is divided by 10000 before formatting: progress 2500 becomes
                    // the fraction 0.25 passed to formatPercentDefault.
                    textView.setText(AppUtils.formatPercentDefault(((double) num.intValue()) / 10000.0d, 2, false, 2));
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("tvPercentage");
                throw null;
            }
        } else {
            throw null;
        }
    }

    public SliderObserver(int i, Object obj) {
        this.kind = i;
        this.owner = obj;
    }
}
