/*
 * Sets AddLiquidityFragment's vMask to INVISIBLE. ShowAuthPopupLambda passes it as the auth
 * prompt's second callback, which takes down the mask that lambda made VISIBLE.
 */
package app.liquidity.ui;

import android.view.View;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class HideLoadingInvisibleLambda extends Lambda implements Function0 {
    public final AddLiquidityFragment fragment;

    public HideLoadingInvisibleLambda(AddLiquidityFragment addLiquidityFragment) {
        super(0);
        this.fragment = addLiquidityFragment;
    }

    @Override
    public Object invoke() {
        AddLiquidityFragment.getVMask(this.fragment).setVisibility(View.INVISIBLE);
        return Unit.INSTANCE;
    }
}
