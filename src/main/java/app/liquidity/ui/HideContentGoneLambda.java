/*
 * Callback held by a RemoveSubmitAction. It sets RemoveLiquidityFragment's mask view to GONE,
 * which removes the mask from layout as well as from drawing.
 */
package app.liquidity.ui;

import android.view.View;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class HideContentGoneLambda extends Lambda implements Function0 {
    public final RemoveSubmitAction owner;

    @Override
    public Object invoke() {
        RemoveLiquidityFragment.getMaskView(this.owner.fragment).setVisibility(View.GONE);
        return Unit.INSTANCE;
    }

    public HideContentGoneLambda(RemoveSubmitAction removeSubmitAction) {
        super(0);
        this.owner = removeSubmitAction;
    }
}
