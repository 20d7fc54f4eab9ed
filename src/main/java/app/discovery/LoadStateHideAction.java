package app.discovery;

import kotlin.jvm.internal.Lambda;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * No-argument callback that hides the discovery load-state area.
 */
public final class LoadStateHideAction extends Lambda implements Function0 {
    public final DiscoveryPopupAction fragment;

    public LoadStateHideAction(DiscoveryPopupAction fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public Object invoke() {
        // Visibility 4 is View.INVISIBLE, so the area still takes up layout space.
        DiscoveryFragment.getAreaLoadState(this.fragment.owner).setVisibility(4);
        return Unit.INSTANCE;
    }
}
