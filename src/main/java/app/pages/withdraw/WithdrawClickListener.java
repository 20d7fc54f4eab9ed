package app.pages.withdraw;

import android.view.View;

import app.ui.loading.BaseFragment;
import java.util.Objects;
import w0.s.w;

/**
 * Start withdraw transaction when pressed.
 */
public final class WithdrawClickListener implements View.OnClickListener {
    public final WithdrawMeta meta;
    public final MetaObserver observer;

    public WithdrawClickListener(MetaObserver metaObserver, WithdrawMeta withdrawMeta) {
        this.observer = metaObserver;
        this.meta = withdrawMeta;
    }

    @Override
    public final void onClick(View view) {
        WithdrawFragment fragment = this.observer.fragment;
        WithdrawMeta meta = this.meta;
        p0.b0.c.l.d(meta, "meta");
        int marker = WithdrawFragment.COMPANION_MARKER;
        Objects.requireNonNull(fragment);
        BaseFragment.showProgressDefault(fragment, false, null, 3, null);
        w viewLifecycleOwner = fragment.I();
        p0.b0.c.l.d(viewLifecycleOwner, "viewLifecycleOwner");
        // Launched in the view lifecycle scope, so the commit coroutine is cancelled if the view
        // is destroyed mid-withdraw.
        p0.a.a.a.w0.m.n1.c.l1(w0.s.m.b(viewLifecycleOwner), null, null, new WithdrawCommitCoroutine(fragment, meta, null), 3, null);
    }
}
