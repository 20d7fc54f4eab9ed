/*
 * A zero-argument Kotlin callback that hides the fragment's mask view by setting it to INVISIBLE,
 * then returns Unit.
 */
package app.liquidity.ui;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class HideSecondViewAction extends Lambda implements Function0 {
    public final AddLiquidityFragment fragment;

    @Override
    public final Object invoke() {
        AddLiquidityFragment.getVMask(fragment).setVisibility(View.INVISIBLE);
        return Unit.INSTANCE;
    }

    public HideSecondViewAction(AddLiquidityFragment fragment) {
        // super(0) declares an arity of zero, which matches the Function0 contract.
        super(0);
        this.fragment = fragment;
    }
}
