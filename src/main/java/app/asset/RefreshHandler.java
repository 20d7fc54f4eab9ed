package app.asset;

import org.meltanor.common.pages.home.asset.AssetL2ViewModel;

import app.upgrade.state.Result;
import t0.a.p0_2;

// This class handles the page refreshing
public final class RefreshHandler implements x0.g.a.a.a.d.e {
    public final AssetL2Fragment fragment;

    @Override
    public final void a(x0.g.a.a.a.a.f it) {
        // Mark the page as loading, then reload in the view model scope
        AssetL2ViewModel model = this.fragment.getViewModel();
        // Loading is set before the reload starts, so observers see it first.
        model.loadState.l(Result.Loading.LOADING);
        // Runs in the view model scope, so the reload lasts through view recreation.
        p0.a.a.a.w0.m.n1.c.l1(w0.k.b.f.D(model), p0_2.b_4, null, new refreshCurrent(model, null), 2, null);
    }

    public RefreshHandler(AssetL2Fragment fragment) {
        this.fragment = fragment;
    }
}
