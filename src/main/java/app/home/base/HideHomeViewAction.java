package app.home.base;

import org.meltanor.common.pages.home.MeltaNorHomeActivity;

import p0.b0.b.a;
import p0.b0.c.m;
import p0.v;

/**
 * No-argument callback that hides the home mask view and returns the unit value.
 */
public final class HideHomeViewAction extends m implements a {
    public final HomePopupAction fragment;

    public HideHomeViewAction(HomePopupAction fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public Object f() {
        // Visibility 4 is View.INVISIBLE, so the mask keeps its layout space.
        MeltaNorHomeActivity.getVMask(this.fragment.owner).setVisibility(4);
        return v.a;
    }
}
