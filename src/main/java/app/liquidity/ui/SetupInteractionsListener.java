/*
 * Handles pull-to-refresh for RemoveLiquidityFragment. Each refresh launches a coroutine in the
 * fragment's view lifecycle scope. That coroutine marks the remove and fee requests as loading and
 * sets percentageInput to true. It then starts RemoveLiquidityReloadCoroutine on the IO dispatcher
 * in the view model's own scope. The LiveData updates stay on the lifecycle scope's main-thread
 * dispatcher, because setValue must run on the main thread. The reload runs in the view model
 * scope, so it outlives the fragment's view.
 */
package app.liquidity.ui;

import app.upgrade.state.Result;
import org.meltanor.common.pages.transactions.liquidity.RemoveLiquidityViewModel;
import kotlin.jvm.internal.Intrinsics;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelKt;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.Dispatchers;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class SetupInteractionsListener implements OnRefreshListener {
  public final RemoveLiquidityFragment fragment;

  @Override
  public final void onRefresh(RefreshLayout refreshLayout) {
    Intrinsics.checkNotNullParameter(refreshLayout, "it");
    LifecycleOwner viewLifecycleOwner = this.fragment.getViewLifecycleOwner();
    Intrinsics.checkNotNullExpressionValue(viewLifecycleOwner, "viewLifecycleOwner");
    // EmptyCoroutineContext adds nothing, so the coroutine keeps the lifecycle scope's dispatcher.
    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(viewLifecycleOwner),
        EmptyCoroutineContext.INSTANCE,
        CoroutineStart.DEFAULT,
        new ConfirmRemoveCoroutine(null));
  }

  public SetupInteractionsListener(RemoveLiquidityFragment fragment) {
    this.fragment = fragment;
  }

  @DebugMetadata(c = "org.meltanor.common.pages.transactions.liquidity.RemoveLiquidityFragment$setupInteractions$1$1", f = "RemoveLiquidityFragment.kt", l = {}, m = "invokeSuspend")
  final class ConfirmRemoveCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    @Override
    public final Object invoke(Object scope, Object continuation) {
      // Each invocation builds a fresh instance through create and runs it at once, with Unit as
      // the resumed value.
      ConfirmRemoveCoroutine coroutine = (ConfirmRemoveCoroutine) (Object) create(scope, (Continuation<?>) continuation);
      return coroutine.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
      // Rethrows if the coroutine was resumed with a failure. No suspension point follows.
      ResultKt.throwOnFailure(result);
      RemoveLiquidityFragment fragment = SetupInteractionsListener.this.fragment;
      RemoveLiquidityFragment.FragmentCompanion companion = RemoveLiquidityFragment.Companion;
      RemoveLiquidityViewModel viewModel = fragment.getViewModel();

      MutableLiveData removeRequest = viewModel.removeRequest;
      Result.Loading loading = Result.Loading.LOADING;
      // The same Loading instance goes to both requests before the reload is launched, so
      // observers see loading first.
      removeRequest.setValue(loading);
      viewModel.feeRequest.setValue(loading);
      viewModel.percentageInput.setValue(true);

      BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel),
          Dispatchers.getIO(),
          CoroutineStart.DEFAULT,
          new RemoveLiquidityReloadCoroutine(viewModel, null));
      return Unit.INSTANCE;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
      Intrinsics.checkNotNullParameter(completion, "completion");
      return (Continuation<Unit>) (Continuation) new ConfirmRemoveCoroutine(completion);
    }

    public ConfirmRemoveCoroutine(Continuation completion) {
      super(2, completion);
    }
  }
}
