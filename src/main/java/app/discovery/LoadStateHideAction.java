package app.discovery;

import kotlin.jvm.internal.Lambda;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * No-argument callback that hides the discovery screen's mask when the create-or-import popup
 * closes.
 */
public final class LoadStateHideAction extends Lambda<Unit> implements Function0<Unit> {
    public final DiscoveryPopupAction fragment;

    public LoadStateHideAction(DiscoveryPopupAction fragment) {
        super(0);
        this.fragment = fragment;
    }

    public LoadStateHideAction(DiscoveryFragment fragment) {
        this(new DiscoveryPopupAction(fragment));
    }

    @Override
    public Unit invoke() {
        // Visibility 4 is View.INVISIBLE, so the area still takes up layout space.
        this.fragment.owner.vMask.setVisibility(4);
        return Unit.INSTANCE;
    }
}
