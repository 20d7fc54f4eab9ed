/*
 * Reacts to Boolean LiveData on AddLiquidityFragment, with the mode choosing the effect. Mode 0
 * enables or disables both amount inputs, mode 1 ends the pull-to-refresh once the value turns
 * false, and mode 2 shows or hides the loading indicator. The owner is cast to
 * AddLiquidityFragment in every mode. Any other mode reaches throw null and raises a
 * NullPointerException.
 */
package unnamed;

import android.widget.EditText;

import androidx.lifecycle.Observer;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.ui.loading.BaseFragment;
import app.liquidity.ui.AddLiquidityFragment;

import kotlin.jvm.internal.Intrinsics;

public final class ToggleObserver<T> implements Observer {
    public final int mode;
    public final Object owner;

    public ToggleObserver(int mode, Object owner) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onChanged(Object obj) {
        int mode = this.mode;
        if (mode != 0) {
            if (mode != 1) {
                if (mode == 2) {
                    Boolean loading = (Boolean) obj;
                    // A null value fails here before the loading state changes.
                    Intrinsics.checkNotNullExpressionValue(loading, "it");
                    if (loading.booleanValue()) {
                        // This is the Kotlin default-argument helper called with mask 3, so both
                        // of showLoading's first two parameters take their declared defaults and
                        // the false and null passed here are ignored.
                        BaseFragment.showLoading$default((AddLiquidityFragment) this.owner, false, null, 3, null);
                        return;
                    }
                    ((AddLiquidityFragment) this.owner).hideLoading();
                    return;
                }
                throw null;
            } else if (!((Boolean) obj).booleanValue()) {
                SmartRefreshLayout refreshLayout = ((AddLiquidityFragment) this.owner).refreshLayout;
                if (refreshLayout == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("refreshLayout");
                    throw null;
                }
                // refreshLayout is lateinit, so a false value that arrives before it is assigned
                // throws instead of being ignored.
                refreshLayout.finishRefresh();
            }
        } else {
            Boolean enabled = (Boolean) obj;
            EditText etAmountA = AddLiquidityFragment.getEtAmountA((AddLiquidityFragment) this.owner);
            // A null value throws here, after etAmountA has already been fetched but before either
            // input changes.
            Intrinsics.checkNotNullExpressionValue(enabled, "it");
            etAmountA.setEnabled(enabled.booleanValue());
            AddLiquidityFragment.getEtAmountB((AddLiquidityFragment) this.owner).setEnabled(enabled.booleanValue());
            // When disabled, both inputs are reset to "0", so no earlier amount stays in fields
            // the user can no longer edit.
            if (!enabled.booleanValue()) {
                AddLiquidityFragment.getEtAmountA((AddLiquidityFragment) this.owner).setText("0");
                AddLiquidityFragment.getEtAmountB((AddLiquidityFragment) this.owner).setText("0");
            }
        }
    }
}
