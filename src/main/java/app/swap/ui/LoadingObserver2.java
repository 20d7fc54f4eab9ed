/*
 * A LiveData-style Observer that keeps the fragment's loading indicator in step with a Boolean
 * stream. A true value calls showLoadingDefault, and a false value calls hideLoading.
 */
package app.swap.ui;

import app.ui.loading.BaseFragment;
import androidx.lifecycle.Observer;
import kotlin.jvm.internal.Intrinsics;

public final class LoadingObserver2<T> implements Observer {
    public final TransferL2Fragment fragment;

    public LoadingObserver2(TransferL2Fragment transferL2Fragment) {
        this.fragment = transferL2Fragment;
    }

    @Override
    public void onChanged(Object obj) {
        // Each emitted value must be a Boolean. Any other type fails this cast, and null fails the
        // check that follows.
        Boolean loading = (Boolean) obj;
        Intrinsics.checkNotNullExpressionValue(loading, "it");
        if (loading) {
            BaseFragment.showLoadingDefault(this.fragment, false, null, 3, null);
        } else {
            BaseFragment baseFragment = this.fragment;
            baseFragment.hideLoading();
        }
    }
}
