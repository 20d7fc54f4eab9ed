package app.addtoken.ui;

import android.view.View;

/**
 * Callback that hides the outer mask view and returns the unit value.
 */
public final class HideMaskAction extends p0.b0.c.m implements p0.b0.b.a {
    public final OwnerFragmentProvider owner;

    @Override
    public Object f() {
        View mask = this.owner.outer.vMask;
        // 4 is View.INVISIBLE, so the mask keeps its layout space.
        mask.setVisibility(4);
        return p0.v.a;
    }

    public HideMaskAction(OwnerFragmentProvider owner) {
        super(0);
        this.owner = owner;
    }
}
