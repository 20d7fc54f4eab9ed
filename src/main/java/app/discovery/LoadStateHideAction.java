package app.discovery;

import android.view.View;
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
        // INVISIBLE, so the area still takes up layout space.
        this.fragment.owner.vMask.setVisibility(View.INVISIBLE);
        return Unit.INSTANCE;
    }
}
