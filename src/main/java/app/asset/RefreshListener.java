/*
 * Pull-to-refresh callback for an AssetL1Fragment: each refresh puts the fragment's
 * AssetL1ViewModel into Loading and starts a RefreshCoroutine that reloads the data.
 */
package app.asset;

import app.upgrade.state.Result;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import kotlin.jvm.internal.Intrinsics;
import org.meltanor.common.pages.home.asset.AssetL1ViewModel;

import kotlinx.coroutines.Dispatchers;
import androidx.lifecycle.ViewModelKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class RefreshListener implements OnRefreshListener {
    public final AssetL1Fragment fragment;

    public RefreshListener(AssetL1Fragment assetL1Fragment) {
        this.fragment = assetL1Fragment;
    }

    @Override
    public final void onRefresh(RefreshLayout refreshLayout) {
        Intrinsics.checkNotNullParameter(refreshLayout, "it");
        AssetL1ViewModel model = this.fragment.getViewModel();
        // mark the balance as loading, then reload it in the view model's scope
        model.loadState.setValue(Result.Loading.LOADING);
        // The coroutine runs on Dispatchers.IO inside viewModelScope, so it is cancelled when the
        // view model is cleared, and this callback returns at once.
        BuildersKt.launch(ViewModelKt.getViewModelScope(model), Dispatchers.getIO(), CoroutineStart.DEFAULT, new RefreshCoroutine(model, null));
    }
}
