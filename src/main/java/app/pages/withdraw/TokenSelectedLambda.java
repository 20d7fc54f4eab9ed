package app.pages.withdraw;

import java.util.Objects;

import org.meltanor.common.app.data.Token;
import org.meltanor.common.pages.transactions.withdraw.WithdrawViewModel;

/**
 * Passes the selected token to the view model.
 */
public final class TokenSelectedLambda extends p0.b0.c.m implements p0.b0.b.l {

    public final WithdrawFragment fragment;

    public TokenSelectedLambda(WithdrawFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    /**
     * Called with the token picked in the selector; null is rejected by the check below.
     */
    @Override
    public Object m(Object obj) {
        Token token = (Token) obj;
        p0.b0.c.l.e(token, "token");
        WithdrawFragment fragment = this.fragment;
        int marker = WithdrawFragment.COMPANION_MARKER;
        WithdrawViewModel viewModel = fragment.getViewModel();
        Objects.requireNonNull(viewModel);
        p0.b0.c.l.e(token, "token");
        // Posting to selectedToken makes the view model's observers reload balance and fee.
        viewModel.selectedToken.l(token);
        return p0.v.a;
    }
}
