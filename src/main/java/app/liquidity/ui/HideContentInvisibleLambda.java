/*
 * Callback held by a RemoveConfirmAction. It sets RemoveLiquidityFragment's mask view to
 * INVISIBLE, so the mask stops drawing but still takes its layout space.
 */
package app.liquidity.ui;

import android.view.View;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class HideContentInvisibleLambda extends Lambda implements Function0 {
    public final RemoveConfirmAction owner;

    @Override
    public Object invoke() {
        RemoveLiquidityFragment.getMaskView(this.owner.fragment).setVisibility(View.INVISIBLE);
        return Unit.INSTANCE;
    }

    public HideContentInvisibleLambda(RemoveConfirmAction removeConfirmAction) {
        super(0);
        this.owner = removeConfirmAction;
    }
}
