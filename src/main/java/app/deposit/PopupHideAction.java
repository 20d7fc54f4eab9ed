package app.deposit;

import p0.v;

/**
 * Callback that hides the fragment's mask once the popup no longer needs it.
 */
public final class PopupHideAction extends p0.b0.c.m implements p0.b0.b.a {
    public final PopupHolder holder;

    public PopupHideAction(PopupHolder popupHolder) {
        super(0);
        this.holder = popupHolder;
    }

    @Override // p0.b0.b.a
    public Object f() {
        DepositFragment.getMaskView(this.holder.this$0).setVisibility(4);
        return v.a;
    }
}
