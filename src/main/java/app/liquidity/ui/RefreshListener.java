/*
 * A pull-to-refresh handler for the add-liquidity screen. On each refresh it reloads the ViewModel
 * and marks the LP and pair states as Loading. It then starts a background coroutine in the
 * ViewModel's scope that refreshes account data. The Loading values are set on the main thread
 * before the coroutine starts, so observers show progress before any result can arrive.
 */
package app.liquidity.ui;

import app.upgrade.state.Result;
import kotlin.jvm.internal.Intrinsics;

import org.meltanor.common.pages.transactions.liquidity.AddLiquidityViewModel;
import androidx.lifecycle.ViewModelKt;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public final class RefreshListener implements OnRefreshListener {
    @Override
    public final void onRefresh(RefreshLayout it) {
        Intrinsics.checkNotNullParameter(it, "it");
        {
            AddLiquidityViewModel viewModel = fragment.getViewModel();
            {
                viewModel.reload();

                // setValue has to run on the main thread. That holds here because onRefresh is a
                // UI callback.
                viewModel.lpStateLiveData.setValue(Result.Loading.LOADING);
                viewModel.pairStateLiveData.setValue(Result.Loading.LOADING);

                RefreshAccountTask fetchLpBalanceTask = new RefreshAccountTask(viewModel);

                // The task runs on the IO dispatcher inside viewModelScope, so it is cancelled
                // when the ViewModel is cleared. Results are expected to come back through the
                // ViewModel's LiveData.
                BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), Dispatchers.getIO(), CoroutineStart.DEFAULT, fetchLpBalanceTask);
            }
        }
    }

    public RefreshListener(AddLiquidityFragment fragment) {
        this.fragment = fragment;
    }

    public final AddLiquidityFragment fragment;


}
