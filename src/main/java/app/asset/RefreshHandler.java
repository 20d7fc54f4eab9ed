/*
 * Pull-to-refresh listener that starts the view model's refreshCurrent coroutine on the IO
 * dispatcher each time the layout triggers a refresh.
 */
package app.asset;

import org.meltanor.common.pages.home.asset.AssetL2ViewModel;

import app.upgrade.state.Result;
import kotlinx.coroutines.Dispatchers;
import androidx.lifecycle.ViewModelKt;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

// This class handles the page refreshing
public final class RefreshHandler implements OnRefreshListener {
    public final AssetL2Fragment fragment;

    @Override
    public final void onRefresh(RefreshLayout it) {
        // Mark the page as loading, then reload in the view model scope
        AssetL2ViewModel model = this.fragment.getViewModel();
        // setValue must run on the main thread, where the listener is called, so the state is set
        // before the work moves to IO.
        model.loadState.setValue(Result.Loading.LOADING);
        // The view model scope keeps the reload running when the view goes away and cancels it
        // when the view model is cleared.
        BuildersKt.launch(ViewModelKt.getViewModelScope(model), Dispatchers.getIO(), CoroutineStart.DEFAULT, new refreshCurrent(model, null));
    }

    public RefreshHandler(AssetL2Fragment fragment) {
        this.fragment = fragment;
    }
}
