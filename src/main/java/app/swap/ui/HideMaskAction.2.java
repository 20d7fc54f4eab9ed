package app.swap.ui;

/**
 * Hides the transfer mask again without clearing the form.
 */
public final class HideMaskAction extends p0.b0.c.m implements p0.b0.b.a {
    public final TransferL1Fragment fragment;

    public HideMaskAction(TransferL1Fragment transferL1Fragment) {
        super(0);
        this.fragment = transferL1Fragment;
    }

    @Override
    public Object f() {
        // Visibility 4 is INVISIBLE, so the view is hidden but still takes up layout space.
        TransferL1Fragment.getVMask(this.fragment).setVisibility(4);
        return p0.v.a;
    }
}
