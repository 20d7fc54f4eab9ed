/*
 * A zero-argument Kotlin callback that makes the add-liquidity fragment's mask view INVISIBLE and
 * returns Unit.
 */
package app.liquidity.ui;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class HideViewAction extends Lambda implements Function0 {
    public final AddLiquidityFragment fragment;

    @Override
    public final Object invoke() {
        AddLiquidityFragment.getVMask(fragment).setVisibility(View.INVISIBLE);
        return Unit.INSTANCE;
    }

    public HideViewAction(AddLiquidityFragment fragment) {
        // super(0) declares an arity of zero, which matches Function0.
        super(0);
        this.fragment = fragment;
    }
}
