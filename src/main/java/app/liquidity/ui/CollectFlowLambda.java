package app.liquidity.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.model.account.AddLiquidityTx;

/**
 * Runs after authentication succeeds and starts the add-liquidity popup coroutine.
 */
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
        w0.s.w viewLifecycleOwner = this.fragment.I();
        Intrinsics.checkNotNullExpressionValue(viewLifecycleOwner, "viewLifecycleOwner");
        // Launched in the view lifecycle scope so the coroutine is cancelled when the fragment's
        // view is destroyed.
        p0.a.a.a.w0.m.n1.c.l1(w0.s.m.b(viewLifecycleOwner), null, null, new AddLiquidityPopupCoroutine(this, null), 3, null);
        return Unit.INSTANCE;
    }
}
