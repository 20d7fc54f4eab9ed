/*
 * Callback that captures AddLiquidityFragment directly and sets its vMask to INVISIBLE. The mask
 * stops drawing, but its layout space is kept.
 */
package app.liquidity.ui;

import android.view.View;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class HideHeaderInvisibleLambda extends Lambda implements Function0 {
    public final AddLiquidityFragment fragment;

    public HideHeaderInvisibleLambda(AddLiquidityFragment addLiquidityFragment) {
        super(0);
        this.fragment = addLiquidityFragment;
    }

    @Override
    public Object invoke() {
        AddLiquidityFragment.getVMask(this.fragment).setVisibility(View.INVISIBLE);
        return Unit.INSTANCE;
    }
}
