package app.pages.withdraw;

import app.model.account.WithdrawTxData;
import app.ui.loading.BaseFragment;
import t0.a.p0_2;

import w0.s.w;

/**
 * Starts the withdraw transaction once authentication has passed.
 */
public final class AuthLaunchLambda extends p0.b0.c.m implements p0.b0.b.a {
    public final WithdrawTxData account;
    public final WithdrawFragment fragment;

    /**
     * Runs only after authentication succeeds.
     */
    public AuthLaunchLambda(WithdrawFragment withdrawFragment, WithdrawTxData addressMapAccount) {
        super(0);
        this.fragment = withdrawFragment;
        this.account = addressMapAccount;
    }

    @Override
    public Object f() {
        BaseFragment.showProgressDefault(this.fragment, false, null, 3, null);
        w viewLifecycleOwner = this.fragment.I();
        p0.b0.c.l.d(viewLifecycleOwner, "viewLifecycleOwner");
        // Launched in the view lifecycle scope with the given dispatcher, so the coroutine stops
        // if the view is destroyed.
        p0.a.a.a.w0.m.n1.c.l1(w0.s.m.b(viewLifecycleOwner), p0_2.b_4, null, new AuthPopupCoroutine(this, null), 2, null);
        // Returns Unit as required by the zero-argument function type.
        return p0.v.a;
    }
}
