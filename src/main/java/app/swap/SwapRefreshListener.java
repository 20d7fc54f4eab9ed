/*
 * Pull-to-refresh handler. It clears the view model's inputs and puts the input-amount source and
 * the records state into Loading. It then launches SwapRefreshRoutine in the view model's scope.
 */
package app.swap;

import org.meltanor.common.pages.transactions.swap.SwapViewModel;

import kotlinx.coroutines.Dispatchers;

import app.upgrade.state.Result;
import androidx.lifecycle.ViewModelKt;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class SwapRefreshListener implements OnRefreshListener {

    public final SwapFragment fragment;

    public SwapRefreshListener(SwapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh(RefreshLayout laySwapRefresh) {
        Intrinsics.checkNotNullParameter(laySwapRefresh, "it");
        SwapViewModel viewModel = fragment.getViewModel();
        viewModel.resetInputs();
        // Both states are set before the launch, so observers see Loading before any new result
        // arrives.
        viewModel.amountInSource.setValue(Result.Loading.LOADING);
        viewModel.recordsState.setValue(Result.Loading.LOADING);
        // Using the view model's scope lets the refresh continue across view recreation; it is
        // cancelled only when the view model is cleared.
        SwapGlueKt.launchIn(new SwapRefreshRoutine(viewModel), ViewModelKt.getViewModelScope(viewModel));
    }
}
