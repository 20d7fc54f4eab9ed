package app.pages.withdraw;

/**
 * Hides the mask view.
 */
public final class DismissPopupLambda extends p0.b0.c.m implements p0.b0.b.a {

    public final WithdrawFragment fragment;

    public DismissPopupLambda(WithdrawFragment withdrawFragment) {
        super(0);
        this.fragment = withdrawFragment;
    }

    @Override
    public Object f() {
        // 4 is View.INVISIBLE.
        WithdrawFragment.getMaskView(fragment).setVisibility(4);
        return p0.v.a;
    }
}
