package app.deposit;

import app.model.account.DepositTx;
import app.ui.loading.BaseFragment;

import p0.v;

import t0.a.p0_2;

import w0.s.w;

/**
 * Runs after authorization succeeds: it shows loading, then starts the deposit coroutine in the
 * view lifecycle scope.
 */
public final class AuthSuccessAction extends p0.b0.c.m implements p0.b0.b.a {
    public final DepositFragment fragment;
    public final DepositTx tx;

    public AuthSuccessAction(DepositFragment depositFragment, DepositTx depositTx) {
        super(0);
        this.fragment = depositFragment;
        this.tx = depositTx;
    }

    @Override // p0.b0.b.a
    public Object f() {
        BaseFragment.showLoading$default(this.fragment, false, null, 3, null);
        w viewLifecycleOwner = this.fragment.I();
        p0.b0.c.l.d(viewLifecycleOwner, "viewLifecycleOwner");
        // The view lifecycle scope cancels the coroutine if the fragment's view is destroyed.
        p0.a.a.a.w0.m.n1.c.l1(w0.s.m.b(viewLifecycleOwner), p0_2.b_4, null, new PopupAuthCoroutine(this, null), 2, null);
        return v.a;
    }
}
