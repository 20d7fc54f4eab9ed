/*
 * Observes Boolean LiveData for a TokenL1RecordsFragment. Kind 0 mirrors a loading flag into the
 * fragment's loading indicator; kind 1 ends pull-to-refresh once its flag turns false.
 */
package unnamed;

import app.ui.loading.BaseFragment;
import app.asset.records.TokenL1RecordsFragment;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import androidx.lifecycle.Observer;
import kotlin.jvm.internal.Intrinsics;

public final class LoadingObserver<T> implements Observer<T> {
    public final int kind;
    public final Object owner;

    @Override
    public final void onChanged(T t) {
        int i = this.kind;
        if (i == 0) {
            // A null value throws here, before it is unboxed.
            Intrinsics.checkNotNullExpressionValue((Boolean) t, "it");
            if (((Boolean) t).booleanValue()) {
                // Default mask 2 keeps only the second parameter at its default, so the true
                // passed first is used.
                BaseFragment.showLoading$default((TokenL1RecordsFragment) this.owner, true, null, 2, null);
            } else {
                TokenL1RecordsFragment.Companion companion = TokenL1RecordsFragment.Companion;
                ((TokenL1RecordsFragment) this.owner).hideLoading();
            }
        } else if (i == 1) {
            // A true value does nothing; only false finishes the refresh. This kind has no null
            // check, so a null value fails on unboxing.
            if (!((Boolean) t).booleanValue()) {
                SmartRefreshLayout smartRefreshLayout = ((TokenL1RecordsFragment) this.owner).refreshLayout;
                if (smartRefreshLayout != null) {
                    smartRefreshLayout.finishRefresh();
                } else {
                    // Reached when refreshLayout was never assigned.
                    Intrinsics.throwUninitializedPropertyAccessException("refreshLayout");
                    throw null;
                }
            }
        } else {
            throw null;
        }
    }

    public LoadingObserver(int i, Object obj) {
        this.kind = i;
        this.owner = obj;
    }
}
