package app.swap;

import org.meltanor.common.app.data.Token;

import t0.a.p0_2;

/**
 * Handles a chosen output token by starting the selection coroutine in the fragment's view
 * lifecycle scope.
 */
public final class TokenSelectedAction extends p0.b0.c.m implements p0.b0.b.l {

    public final SwapFragment fragment;

    public TokenSelectedAction(SwapFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public Object m(Object token) {
        Token token1 = (Token) token;
        p0.b0.c.l.e(token1, "token");
        w0.s.w viewLifecycleOwner = fragment.I();
        p0.b0.c.l.d(viewLifecycleOwner, "viewLifecycleOwner");
        // Runs on the dispatcher p0_2.b_4 and is cancelled with the view.
        p0.a.a.a.w0.m.n1.c.l1(w0.s.m.b(viewLifecycleOwner), p0_2.b_4, null, new TokenOutSelectCoroutine(this, token1, null), 2, null);
        return p0.v.a;
    }
}
