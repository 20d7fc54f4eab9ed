/*
 * Pull-to-refresh handler for the L1 records screen. Each refresh asks the fragment's view model
 * to reload records for the token_id argument.
 */
package app.asset.records;

import android.os.Bundle;

import org.meltanor.common.pages.records.TokenL1AssetViewModel;

import kotlin.jvm.internal.Intrinsics;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public final class TokenL1RefreshListener implements OnRefreshListener {

    public final TokenL1RecordsFragment fragment;

    public TokenL1RefreshListener(TokenL1RecordsFragment tokenL1RecordsFragment) {
        this.fragment = tokenL1RecordsFragment;
    }

    @Override
    public final void onRefresh(RefreshLayout refreshLayout) {
        Intrinsics.checkNotNullParameter(refreshLayout, "it");
        TokenL1RecordsFragment tokenL1RecordsFragment = this.fragment;
        TokenL1RecordsFragment.Companion companion = TokenL1RecordsFragment.Companion;
        TokenL1AssetViewModel viewModel = tokenL1RecordsFragment.getViewModel();
        Bundle arguments = this.fragment.getArguments();
        // Falls back to 0 both when the fragment has no arguments and when the arguments lack
        // token_id, so either case reloads with id 0.
        viewModel.reload(arguments != null ? arguments.getLong("token_id", 0L) : 0L);
    }
}
