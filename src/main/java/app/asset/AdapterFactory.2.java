package app.asset;

import p0.b0.b.a;
import p0.b0.c.l;
import p0.b0.c.m;

import w0.p.b.r;

/**
 * Builds the asset adapter using the attached activity; it throws if the fragment is detached.
 */
public final class AdapterFactory extends m implements a {
    public final AssetL1Fragment owner;

    public AdapterFactory(AssetL1Fragment assetL1Fragment) {
        super(0);
        this.owner = assetL1Fragment;
    }

    @Override
    public Object f() {
        r requireActivity = this.owner.v0();
        l.d(requireActivity, "requireActivity()");
        return new AssetAdapter(this, requireActivity);
    }
}
