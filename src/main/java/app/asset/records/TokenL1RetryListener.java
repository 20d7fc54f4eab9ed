package app.asset.records;

import android.os.Bundle;

import org.meltanor.common.pages.records.TokenL1AssetViewModel;

import p0.b0.c.l;

/**
 * Retry handler with the same reload as refresh.
 */
public final class TokenL1RetryListener implements x0.g.a.a.a.d.e {

    public final TokenL1RecordsFragment fragment;

    public TokenL1RetryListener(TokenL1RecordsFragment tokenL1RecordsFragment) {
        this.fragment = tokenL1RecordsFragment;
    }

    @Override
    public final void a(x0.g.a.a.a.a.f refreshLayout) {
        l.e(refreshLayout, "it");
        TokenL1RecordsFragment tokenL1RecordsFragment = this.fragment;
        TokenL1RecordsFragment.Companion companion = TokenL1RecordsFragment.Companion;
        TokenL1AssetViewModel viewModel = tokenL1RecordsFragment.getViewModel();
        Bundle arguments = this.fragment.f_3;
        // With no arguments or no token_id key, the reload uses token id 0.
        viewModel.reload(arguments != null ? arguments.getLong("token_id", 0L) : 0L);
    }
}
