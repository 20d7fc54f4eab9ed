/*
 * Runs when called with no arguments. It starts a coroutine on the view lifecycle scope of the
 * fragment it captured and passes itself to that coroutine. Through this object the coroutine can
 * reach both the fragment and the AddLiquidityTx that was given to the constructor.
 */
package app.liquidity.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.model.account.AddLiquidityTx;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleOwnerKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class CollectFlowLambda extends Lambda implements Function0 {
    public final AddLiquidityTx account;
    public final AddLiquidityFragment fragment;

    public CollectFlowLambda(AddLiquidityFragment addLiquidityFragment, AddLiquidityTx addLiquidityTx) {
        super(0);
        this.fragment = addLiquidityFragment;
        this.account = addLiquidityTx;
    }

    @Override
    public Object invoke() {
        LifecycleOwner viewLifecycleOwner = this.fragment.getViewLifecycleOwner();
        Intrinsics.checkNotNullExpressionValue(viewLifecycleOwner, "viewLifecycleOwner");
        // The coroutine is launched on the view lifecycle scope, so it is cancelled when the
        // fragment's view is destroyed. CoroutineStart.DEFAULT with the empty context schedules it
        // at once on the scope's own dispatcher.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(viewLifecycleOwner), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new AddLiquidityPopupCoroutine(this, null));
        return Unit.INSTANCE;
    }
}
