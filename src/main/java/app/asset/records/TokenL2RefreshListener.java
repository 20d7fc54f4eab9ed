/*
 * Pull-to-refresh handler for the L2 records screen. Each refresh reloads the fragment's view
 * model for the token_id argument, using 0 when there are no arguments or the key is missing.
 */
package app.asset.records;

import android.os.Bundle;

import org.meltanor.common.pages.records.TokenL2AssetViewModel;

import kotlin.jvm.internal.Intrinsics;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public final class TokenL2RefreshListener implements OnRefreshListener {

    public final TokenL2RecordsFragment fragment;

    public TokenL2RefreshListener(TokenL2RecordsFragment tokenL2RecordsFragment) {
        this.fragment = tokenL2RecordsFragment;
    }

    @Override
    public final void onRefresh(RefreshLayout refreshLayout) {
        Intrinsics.checkNotNullParameter(refreshLayout, "it");
        TokenL2RecordsFragment tokenL2RecordsFragment = this.fragment;
        TokenL2RecordsFragment.Companion launcher = TokenL2RecordsFragment.Companion;
        TokenL2AssetViewModel viewModel = tokenL2RecordsFragment.getViewModel();
        Bundle arguments = this.fragment.getArguments();
        // Passes a fixed false as the second reload argument, whatever arguments the fragment was
        // given.
        viewModel.reload(arguments != null ? arguments.getLong("token_id", 0L) : 0L, false);
    }
}
