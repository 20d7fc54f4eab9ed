package app.swap;

import app.model.account.SwapTx;

public final class CollectStateAction extends p0.b0.c.m implements p0.b0.b.a {

    public final SwapFragment fragment;
    public final SwapTx viewModel;

    public CollectStateAction(SwapFragment fragment, SwapTx viewModel) {
        super(0);
        this.fragment = fragment;
        this.viewModel = viewModel;
    }

    @Override
    public Object f() {
        w0.s.w viewLifecycleOwner = fragment.I();
        p0.b0.c.l.d(viewLifecycleOwner, "viewLifecycleOwner");
        // Bound to the view lifecycle scope, so the coroutine is cancelled when the view is
        // destroyed.
        p0.a.a.a.w0.m.n1.c.l1(w0.s.m.b(viewLifecycleOwner), null, null, new PopupAuthCoroutine(this, null), 3, null);
        return p0.v.a;
    }
}
