/*
 * Function0 callback built with the fragment and a token. On invoke it sets the fragment's mask
 * view to INVISIBLE, keeping its layout space, and returns Unit.
 */
package app.swap;

import android.view.View;
import org.meltanor.common.app.data.Token;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class HideSwapPanelAction extends Lambda implements Function0 {

    public final SwapFragment fragment;

    public HideSwapPanelAction(SwapFragment fragment, Token fromToken) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public Object invoke() {
        SwapFragment.getMaskView(fragment).setVisibility(View.INVISIBLE);
        return Unit.INSTANCE;
    }
}
