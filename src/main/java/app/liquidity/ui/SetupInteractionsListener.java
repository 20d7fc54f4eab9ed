package app.liquidity.ui;

import app.upgrade.state.Result;
import org.meltanor.common.pages.transactions.liquidity.RemoveLiquidityViewModel;
import p0.b0.c.l;

/**
 * Pull-to-refresh handler: it launches a coroutine in the view lifecycle scope that resets the
 * remove state and reloads.
 */
public final class SetupInteractionsListener implements x0.g.a.a.a.d.e {
  public final RemoveLiquidityFragment fragment;

  @Override
  public final void a(x0.g.a.a.a.a.f refreshLayout) {
    l.e(refreshLayout, "it");
    w0.s.w viewLifecycleOwner = this.fragment.I();
    l.d(viewLifecycleOwner, "viewLifecycleOwner");
    p0.a.a.a.w0.m.n1.c.l1(w0.s.m.b(viewLifecycleOwner),
        null,
        null,
        new ConfirmRemoveCoroutine(null),
        3, null);
  }

  public SetupInteractionsListener(RemoveLiquidityFragment fragment) {
    this.fragment = fragment;
  }

  @p0.z.k.a.e(c = "org.meltanor.common.pages.transactions.liquidity.RemoveLiquidityFragment$setupInteractions$1$1", f = "RemoveLiquidityFragment.kt", l = {}, m = "invokeSuspend")
  final class ConfirmRemoveCoroutine extends p0.z.k.a.h implements p0.b0.b.p {
    @Override
    public final Object l(Object scope, Object continuation) {
      ConfirmRemoveCoroutine coroutine = (ConfirmRemoveCoroutine) b(scope, (p0.z.d<?>) continuation);
      return coroutine.p(p0.v.a);
    }

    @Override
    public final Object p(Object result) {
      x0.f.a.n.l3(result);
      RemoveLiquidityFragment fragment = SetupInteractionsListener.this.fragment;
      RemoveLiquidityFragment.FragmentCompanion companion = RemoveLiquidityFragment.Companion;
      RemoveLiquidityViewModel viewModel = fragment.getViewModel();

      // Both requests are set to loading before the reload starts, so the UI shows progress rather
      // than stale values.
      w0.s.f0 removeRequest = viewModel.removeRequest;
      Result.Loading loading = Result.Loading.LOADING;
      removeRequest.l(loading);
      viewModel.feeRequest.l(loading);
      viewModel.percentageInput.l(true);

      // The reload runs in the view model's scope, so it keeps going even if the view is
      // destroyed.
      p0.a.a.a.w0.m.n1.c.l1(w0.k.b.f.D(viewModel),
          t0.a.p0_2.b_4,
          null,
          new RemoveLiquidityReloadCoroutine(viewModel, null),
          2, null);
      return p0.v.a;
    }

    @Override
    public final p0.z.d<p0.v> b(Object value, p0.z.d<?> completion) {
      l.e(completion, "completion");
      return (p0.z.d<p0.v>) (p0.z.d) new ConfirmRemoveCoroutine(completion);
    }

    public ConfirmRemoveCoroutine(p0.z.d completion) {
      super(2, completion);
    }
  }
}
