package app.addtoken.ui;

import android.view.View;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Callback that hides the outer mask view and returns the unit value.
 */
public final class HideMaskAction extends Lambda implements Function0 {
    public final OwnerFragmentProvider owner;

    @Override
    public Object invoke() {
        View mask = this.owner.outer.vMask;
        // 4 is View.INVISIBLE, so the mask keeps its layout space.
        mask.setVisibility(4);
        return Unit.INSTANCE;
    }

    public HideMaskAction(OwnerFragmentProvider owner) {
        super(0);
        this.owner = owner;
    }
}
