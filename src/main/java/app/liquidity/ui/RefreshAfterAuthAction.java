package app.liquidity.ui;

import app.model.account.RemoveLiquidityTx;
import app.ui.loading.BaseFragment;
import p0.b0.c.l;

/**
 * Runs after authentication succeeds: it shows loading, then launches PopupAuthCoroutine in the
 * view lifecycle scope, so the coroutine is cancelled when the view is destroyed.
 */
public final class RefreshAfterAuthAction extends p0.b0.c.m implements p0.b0.b.a {
  public final RemoveLiquidityFragment fragment;
  public final RemoveLiquidityTx authCallback;

  @Override
  public Object f() {
    BaseFragment.showLoading$default(this.fragment, false, null, 3, null);

    w0.s.w viewLifecycleOwner = this.fragment.I();
    l.d(viewLifecycleOwner, "viewLifecycleOwner");
    p0.a.a.a.w0.m.n1.c.l1(w0.s.m.b(viewLifecycleOwner), t0.a.p0_2.b_4, null, new PopupAuthCoroutine(this, null), 2, null);
    return p0.v.a;
  }

  public RefreshAfterAuthAction(RemoveLiquidityFragment fragment, RemoveLiquidityTx authCallback) {
    super(0);
    this.fragment = fragment;
    this.authCallback = authCallback;
  }
}
