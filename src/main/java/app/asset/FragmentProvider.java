package app.asset;

/**
 * Supplies the fragment itself as the ViewModelStore owner.
 */
public final class FragmentProvider extends p0.b0.c.m implements p0.b0.b.a {
    public final w0.p.b.m fragment;

    public FragmentProvider(w0.p.b.m fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public Object f() {
        return this.fragment;
    }
}
