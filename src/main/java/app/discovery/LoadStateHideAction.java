package app.discovery;

import p0.b0.c.m;
import p0.v;

/**
 * No-argument callback that hides the discovery load-state area.
 */
public final class LoadStateHideAction extends m implements p0.b0.b.a {
    public final DiscoveryPopupAction fragment;

    public LoadStateHideAction(DiscoveryPopupAction fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public Object f() {
        // Visibility 4 is View.INVISIBLE, so the area still takes up layout space.
        DiscoveryFragment.getAreaLoadState(this.fragment.owner).setVisibility(4);
        return v.a;
    }
}
