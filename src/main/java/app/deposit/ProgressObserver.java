package app.deposit;

import app.ui.loading.BaseFragment;

import w0.s.g0;

/**
 * Observer for the loading flag: true shows the fragment's loading indicator with default
 * arguments, false hides it.
 */
public final class ProgressObserver<T> implements g0 {
    public final DepositFragment fragment;

    public ProgressObserver(DepositFragment depositFragment) {
        this.fragment = depositFragment;
    }

    @Override // w0.s.g0
    public final void a(Object t) {
        Boolean bool = (Boolean) t;
        p0.b0.c.l.d(bool, "it");
        if (bool.booleanValue()) {
            BaseFragment.showLoading$default(this.fragment, false, null, 3, null);
        } else {
            this.fragment.hideLoading();
        }
    }
}
