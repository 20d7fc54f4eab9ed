package app.swap;

import org.meltanor.common.app.data.Token;

import t0.a.p0_2;

/**
 * Handles a chosen input token; the fromToken constructor argument is not stored.
 */
public final class TokenChangedAction extends p0.b0.c.m implements p0.b0.b.l {

    public final SwapFragment fragment;

    public TokenChangedAction(SwapFragment fragment, Token fromToken) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public Object m(Object token) {
        Token token1 = (Token) token;
        p0.b0.c.l.e(token1, "token");
        w0.s.w viewLifecycleOwner = fragment.I();
        p0.b0.c.l.d(viewLifecycleOwner, "viewLifecycleOwner");
        // Runs in the view lifecycle scope, so the work ends when the view is destroyed.
        p0.a.a.a.w0.m.n1.c.l1(w0.s.m.b(viewLifecycleOwner), p0_2.b_4, null, new TokenInSelectCoroutine(this, token1, null), 2, null);
        return p0.v.a;
    }
}
