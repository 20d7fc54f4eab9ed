/*
 * Function0 callback that turns the fragment's mask view INVISIBLE, so it keeps its layout space,
 * and returns Unit.
 */
package app.swap;

import android.view.View;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class HideTipAction extends Lambda implements Function0 {

    public final SwapFragment fragment;

    public HideTipAction(SwapFragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public Object invoke() {
        SwapFragment.getMaskView(fragment).setVisibility(View.INVISIBLE);
        return Unit.INSTANCE;
    }
}
