package app.liquidity.ui;

import app.upgrade.state.Result;
import kotlin.jvm.internal.Intrinsics;

import org.meltanor.common.pages.transactions.liquidity.AddLiquidityViewModel1;

/**
 * Pull-to-refresh handler. It reloads the view model and then refreshes the account data.
 */
public final class RefreshListener implements x0.g.a.a.a.d.e {
    @Override
    public final void a(x0.g.a.a.a.a.f it) {
        Intrinsics.checkNotNullParameter(it, "it");
        {
            AddLiquidityViewModel1 viewModel = fragment.getViewModel();
            {
                viewModel.reload();

                // Both states are set to Loading before the task starts, so the UI shows progress
                // until the task posts its results.
                viewModel.lpStateLiveData.setValue(Result.Loading.LOADING);
                viewModel.pairStateLiveData.setValue(Result.Loading.LOADING);

                RefreshAccountTask fetchLpBalanceTask = new RefreshAccountTask(viewModel, null);

                p0.a.a.a.w0.m.n1.c.l1(w0.k.b.f.D(viewModel), t0.a.p0_2.b_4, null, fetchLpBalanceTask, 2, null);
            }
        }
    }

    public RefreshListener(AddLiquidityFragment fragment) {
        this.fragment = fragment;
    }

    public final AddLiquidityFragment fragment;


}
