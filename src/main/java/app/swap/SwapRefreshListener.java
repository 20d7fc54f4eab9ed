package app.swap;

import org.meltanor.common.pages.transactions.swap.SwapViewModel1;

import t0.a.p0_2;

import app.upgrade.state.Result;

public final class SwapRefreshListener implements x0.g.a.a.a.d.e {

    public final SwapFragment fragment;

    public SwapRefreshListener(SwapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void a(x0.g.a.a.a.a.f laySwapRefresh) {
        p0.b0.c.l.e(laySwapRefresh, "it");
        SwapViewModel1 viewModel = fragment.getViewModel();
        viewModel.resetInputs();
        viewModel.amountInSource.l(Result.Loading.LOADING);
        viewModel.recordsState.l(Result.Loading.LOADING);
        // The reload runs in the view model scope, so it outlives the fragment's view.
        p0.a.a.a.w0.m.n1.c.l1(w0.k.b.f.D(viewModel), p0_2.b_4, null, new SwapRefreshRoutine(viewModel, null), 2, null);
    }
}
