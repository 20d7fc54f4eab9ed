package app.deposit;

import p0.v;

/**
 * Authorization was cancelled, so the mask shown for the prompt is hidden.
 */
public final class PopupHideOnCancel extends p0.b0.c.m implements p0.b0.b.a {
    public final DepositFragment fragment;

    public PopupHideOnCancel(DepositFragment depositFragment) {
        super(0);
        this.fragment = depositFragment;
    }

    @Override // p0.b0.b.a
    public Object f() {
        DepositFragment.getMaskView(this.fragment).setVisibility(4);
        return v.a;
    }
}
