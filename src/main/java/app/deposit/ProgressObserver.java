/*
 * Mirrors a Boolean progress state onto the fragment: true shows the loading indicator and false
 * hides it.
 */
package app.deposit;

import app.ui.loading.BaseFragment;

import androidx.lifecycle.Observer;
import kotlin.jvm.internal.Intrinsics;

public final class ProgressObserver<T> implements Observer<T> {
    public final DepositFragment fragment;

    public ProgressObserver(DepositFragment depositFragment) {
        this.fragment = depositFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object t) {
        Boolean bool = (Boolean) t;
        // A null value fails this check with an exception instead of being treated as false.
        Intrinsics.checkNotNullExpressionValue(bool, "it");
        if (bool.booleanValue()) {
            BaseFragment.showLoading$default(this.fragment, false, null, 3, null);
        } else {
            this.fragment.hideLoading();
        }
    }
}
