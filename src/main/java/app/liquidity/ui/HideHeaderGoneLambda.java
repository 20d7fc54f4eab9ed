/*
 * Callback held by a LiquidityPanel. It sets AddLiquidityFragment's vMask to GONE, which drops the
 * mask from layout entirely, not just from drawing.
 */
package app.liquidity.ui;

import android.view.View;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class HideHeaderGoneLambda extends Lambda implements Function0 {
    public final LiquidityPanel owner;

    @Override
    public Object invoke() {
        AddLiquidityFragment.getVMask(this.owner.fragment).setVisibility(View.GONE);
        return Unit.INSTANCE;
    }

    public HideHeaderGoneLambda(LiquidityPanel liquidityPanel) {
        super(0);
        this.owner = liquidityPanel;
    }
}
