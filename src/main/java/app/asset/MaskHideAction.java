package app.asset;

import p0.b0.b.a;
import p0.b0.c.m;
import p0.v;

public final class MaskHideAction extends m implements a {
    public final AssetL2Fragment fragment;

    public MaskHideAction(AssetL2Fragment assetL2Fragment) {
        super(0);
        this.fragment = assetL2Fragment;
    }

    @Override
    public Object f() {
        // Visibility 8 is View.GONE, so the mask is removed from layout entirely.
        AssetL2Fragment.vMaskOf(this.fragment).setVisibility(8);
        return v.a;
    }
}
