package app.swap;

public final class HideBannerAction extends p0.b0.c.m implements p0.b0.b.a {

    public final SwapFragment fragment;

    public HideBannerAction(SwapFragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public Object f() {
        // Hides the dim mask when the fragment's banner is dismissed.
        SwapFragment.getMaskView(fragment).setVisibility(4);
        return p0.v.a;
    }
}
