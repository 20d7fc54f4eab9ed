/*
 * Mirrors an observed Boolean onto the L1 fragment's loading indicator: true shows it, false hides
 * it.
 */
package app.swap.ui;

import androidx.lifecycle.Observer;

import app.ui.loading.BaseFragment;
import kotlin.jvm.internal.Intrinsics;

public final class LoadingObserver<T> implements Observer {

    public final TransferL1Fragment fragment;

    public LoadingObserver(TransferL1Fragment c1Fragment) {
        this.fragment = c1Fragment;
    }

    @Override
    public final void onChanged(Object data) {
        Boolean loading = (Boolean) data;

        // A null value throws here instead of being treated as false.
        Intrinsics.checkNotNullExpressionValue(loading, "it");
        if (loading) {

            BaseFragment.showLoading$default(this.fragment, false, null, 3, null);
        } else {
            TransferL1Fragment transferFragment = this.fragment;
            int staticValue = TransferL1Fragment.STATIC_VALUE;
            transferFragment.hideLoading();
        }
    }
}
