package app.addtoken.ui;

/**
 * Callback that hides the owning fragment's mask view and returns the unit value.
 */
public final class HideViewAction extends p0.b0.c.m implements p0.b0.b.a {
    public final MaskController owner;

    @Override
    public Object f() {
        // 4 is View.INVISIBLE, so the mask keeps its layout space.
        MaskedFragment.getMaskView(owner.outer).setVisibility(4);
        return p0.v.a;
    }

    public HideViewAction(MaskController owner) {
        super(0);
        this.owner = owner;
    }
}
