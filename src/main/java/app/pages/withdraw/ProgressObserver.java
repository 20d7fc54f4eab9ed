package app.pages.withdraw;

import app.ui.loading.BaseFragment;
import w0.s.g0;

/**
 * Shows or hides the loading indicator.
 */
public final class ProgressObserver<T> implements g0 {
    public final WithdrawFragment fragment;

    public ProgressObserver(WithdrawFragment withdrawFragment) {
        this.fragment = withdrawFragment;
    }

    @Override
    public void a(Object o) {
        // The cast fails on anything but a Boolean, and the check below rejects a null value.
        Boolean bool = (Boolean) o;
        p0.b0.c.l.d(bool, "it");
        if (bool.booleanValue()) {
            // True shows the default loading indicator; false hides it.
            BaseFragment.showLoadingDefault(this.fragment, false, null, 3, null);
        } else {
            BaseFragment fragment = this.fragment;
            int marker = WithdrawFragment.COMPANION_MARKER;
            fragment.hideLoading();
        }
    }
}
