package app.asset.records;

import android.os.Bundle;

import org.meltanor.common.pages.records.TokenL2AssetViewModel;

import p0.b0.c.l;

/**
 * Pull-to-refresh for L2; it reloads from token_id, using 0 when missing.
 */
public final class TokenL2RefreshListener implements x0.g.a.a.a.d.e {

    public final TokenL2RecordsFragment fragment;

    public TokenL2RefreshListener(TokenL2RecordsFragment tokenL2RecordsFragment) {
        this.fragment = tokenL2RecordsFragment;
    }

    @Override
    public final void a(x0.g.a.a.a.a.f refreshLayout) {
        l.e(refreshLayout, "it");
        TokenL2RecordsFragment tokenL2RecordsFragment = this.fragment;
        TokenL2RecordsFragment.Launcher launcher = TokenL2RecordsFragment.Companion;
        TokenL2AssetViewModel viewModel = tokenL2RecordsFragment.getViewModel();
        Bundle arguments = this.fragment.f_3;
        viewModel.reload(arguments != null ? arguments.getLong("token_id", 0L) : 0L, false);
    }
}
