package app.swap;

import org.meltanor.common.app.data.Token;

/**
 * Hides the mask; the fromToken argument is not kept.
 */
public final class HideSwapPanelAction extends p0.b0.c.m implements p0.b0.b.a {

    public final SwapFragment fragment;

    public HideSwapPanelAction(SwapFragment fragment, Token fromToken) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public Object f() {
        SwapFragment.getMaskView(fragment).setVisibility(4);
        return p0.v.a;
    }
}
