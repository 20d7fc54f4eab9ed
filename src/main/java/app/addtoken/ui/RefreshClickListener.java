package app.addtoken.ui;

import android.view.View;

import org.meltanor.common.pages.settings.AddTokenViewModel;

import app.upgrade.state.Result;

/**
 * Retry handler that marks the screen as loading and reloads the token list.
 */
public final class RefreshClickListener implements View.OnClickListener {
    public final RefreshHolder owner;

    @Override
    public final void onClick(View it) {
        AddTokenViewModel vm = AddTokenFragment.getAddTokenViewModel(this.owner.outer);
        // Loading is set before the job starts so the screen shows the loading state before
        // results can arrive.
        vm.loadingState.l(Result.Loading.LOADING);
        p0.a.a.a.w0.m.n1.c.l1(w0.k.b.f.D(vm), null, null, new LoadTokensJob(vm, null), 3, null);
    }

    public RefreshClickListener(RefreshHolder owner) {
        this.owner = owner;
    }
}
