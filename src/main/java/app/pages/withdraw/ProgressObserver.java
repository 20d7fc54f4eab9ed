/*
 * Observer for a Boolean flag. True calls BaseFragment.showLoadingDefault, and false calls
 * hideLoading on the fragment.
 */
package app.pages.withdraw;

import app.ui.loading.BaseFragment;
import androidx.lifecycle.Observer;
import kotlin.jvm.internal.Intrinsics;

/**
 * Shows or hides the loading indicator.
 */
public final class ProgressObserver<T> implements Observer {
    public final WithdrawFragment fragment;

    public ProgressObserver(WithdrawFragment withdrawFragment) {
        this.fragment = withdrawFragment;
    }

    @Override
    public void onChanged(Object o) {
        Boolean bool = (Boolean) o;
        // A null emission throws here instead of being treated as false.
        Intrinsics.checkNotNullExpressionValue(bool, "it");
        if (bool.booleanValue()) {
            BaseFragment.showLoadingDefault(this.fragment, false, null, 3, null);
        } else {
            BaseFragment fragment = this.fragment;
            int marker = WithdrawFragment.COMPANION_MARKER;
            fragment.hideLoading();
        }
    }
}
