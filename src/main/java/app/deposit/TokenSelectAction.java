package app.deposit;

import java.util.Objects;

import org.meltanor.common.app.data.Token;
import org.meltanor.common.pages.transactions.deposit.DepositViewModel;

import p0.v;

/**
 * Called with the token picked by the user; it reloads the deposit state for that token through
 * the view model.
 */
public final class TokenSelectAction extends p0.b0.c.m implements p0.b0.b.l {
    public final DepositFragment fragment;

    public TokenSelectAction(DepositFragment depositFragment) {
        super(1);
        this.fragment = depositFragment;
    }

    @Override // p0.b0.b.l
    public Object m(Object o) {
        Token token2 = (Token) o;
        p0.b0.c.l.e(token2, "token");
        DepositViewModel viewModel = this.fragment.getViewModel();
        Objects.requireNonNull(viewModel);
        p0.b0.c.l.e(token2, "token");
        viewModel.load(token2);
        return v.a;
    }
}
