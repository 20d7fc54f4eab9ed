/*
 * Observes Boolean LiveData for a SwapFragment. Kind 0 toggles the loading indicator, kind 1
 * finishes pull-to-refresh once its flag turns false, and kind 2 enables or disables the sell
 * amount input and percentage bar together, zeroing both when disabling.
 */
package unnamed;

import android.widget.EditText;

import app.ui.loading.BaseFragment;
import app.swap.SwapFragment;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import androidx.lifecycle.Observer;
import kotlin.jvm.internal.Intrinsics;

public final class StateObserver<T> implements Observer<T> {
    public final int kind;
    public final Object owner;

    @Override
    public final void onChanged(T t) {
        EditText editText;
        // z is the enabled state applied to both controls; it stays true unless kind 2 receives
        // false.
        boolean z = true;
        switch (this.kind) {
            case 2:
                // On false the input is set to "0" and the bar to 0 before both are disabled, so
                // the locked controls show zero rather than the last amount; a null value fails on
                // unboxing.
                if (!((Boolean) t).booleanValue()) {
                    SwapFragment.getSellAmountInput((SwapFragment) this.owner).setText("0");
                    SwapFragment.getSellPercentageBar((SwapFragment) this.owner).setProgress(0);
                    editText = SwapFragment.getSellAmountInput((SwapFragment) this.owner);
                    z = false;
                } else {
                    editText = SwapFragment.getSellAmountInput((SwapFragment) this.owner);
                }
                // The input and the bar always receive the same enabled state.
                editText.setEnabled(z);
                SwapFragment.getSellPercentageBar((SwapFragment) this.owner).setEnabled(z);
                return;
            case 1:
                if (!((Boolean) t).booleanValue()) {
                    SmartRefreshLayout smartRefreshLayout = ((SwapFragment) this.owner).refreshLayout;
                    if (smartRefreshLayout != null) {
                        smartRefreshLayout.finishRefresh();
                    } else {
                        // The reported name "vRefresh" differs from the field refreshLayout.
                        Intrinsics.throwUninitializedPropertyAccessException("vRefresh");
                        throw null;
                    }
                }
                return;
            case 0:
                Intrinsics.checkNotNullExpressionValue((Boolean) t, "it");
                if (((Boolean) t).booleanValue()) {
                    // Default mask 3 sends both parameters to their defaults, so the false and
                    // null passed here are ignored; LoadingObserver passes mask 2 and so keeps its
                    // first argument.
                    BaseFragment.showLoading$default((SwapFragment) this.owner, false, null, 3, null);
                    return;
                }
                SwapFragment swapFragment = (SwapFragment) this.owner;
                int i = SwapFragment.DEFAULT_INDEX;
                swapFragment.hideLoading();
                return;
            default:
                throw null;
        }
    }

    public StateObserver(int i, Object obj) {
        this.kind = i;
        this.owner = obj;
    }
}
