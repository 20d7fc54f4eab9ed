package app.swap.ui;

import app.ui.loading.BaseFragment;

/**
 * Shows the default loading view while the observed flag is true and hides it when the flag is
 * false.
 */
public final class LoadingObserver2<T> implements w0.s.g0 {
    public final TransferL2Fragment fragment;

    public LoadingObserver2(TransferL2Fragment transferL2Fragment) {
        this.fragment = transferL2Fragment;
    }

    @Override
    public void a(Object obj) {
        // A null value fails the check on the next line, before the value is unboxed.
        Boolean loading = (Boolean) obj;
        p0.b0.c.l.d(loading, "it");
        if (loading) {
            // The call passes mask 3 with nulls, which leaves the first two parameters at their
            // defaults.
            BaseFragment.showLoadingDefault(this.fragment, false, null, 3, null);
        } else {
            BaseFragment baseFragment = this.fragment;
            baseFragment.hideLoading();
        }
    }
}
