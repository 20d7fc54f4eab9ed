/*
 * Zero-argument callback that shows the fragment's loading state, then starts PopupAuthCoroutine
 * on the IO dispatcher. It hands the coroutine this action, so the coroutine can reach the
 * fragment and authCallback.
 */
package app.liquidity.ui;

import app.model.account.RemoveLiquidityTx;
import app.ui.loading.BaseFragment;
import kotlin.jvm.internal.Intrinsics;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleOwnerKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public final class RefreshAfterAuthAction extends Lambda implements Function0 {
  public final RemoveLiquidityFragment fragment;
  public final RemoveLiquidityTx authCallback;

  @Override
  public Object invoke() {
    // Mask 3 makes the default-argument helper use the defaults for both parameters, so the false
    // and null passed here are ignored.
    BaseFragment.showLoading$default(this.fragment, false, null, 3, null);

    LifecycleOwner viewLifecycleOwner = this.fragment.getViewLifecycleOwner();
    Intrinsics.checkNotNullExpressionValue(viewLifecycleOwner, "viewLifecycleOwner");
    // Launched in the view lifecycle scope, so the work is cancelled when the fragment's view is
    // destroyed.
    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(viewLifecycleOwner), Dispatchers.getIO(), CoroutineStart.DEFAULT, new PopupAuthCoroutine(this, null));
    return Unit.INSTANCE;
  }

  public RefreshAfterAuthAction(RemoveLiquidityFragment fragment, RemoveLiquidityTx authCallback) {
    super(0);
    this.fragment = fragment;
    this.authCallback = authCallback;
  }
}
