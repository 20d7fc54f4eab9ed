package app.swap.ui;

import java.util.Objects;

import org.meltanor.common.app.data.Token;
import org.meltanor.common.pages.transactions.transfer.TransferL1ViewModel;

/**
 * Takes the token picked by the user and passes it to the fragment's view model.
 */
public final class TokenSelectedHandler extends p0.b0.c.m implements p0.b0.b.l {
    public final TransferL1Fragment fragment;

    public TokenSelectedHandler(TransferL1Fragment transferL1Fragment) {
        super(1);
        this.fragment = transferL1Fragment;
    }

    @Override
    public Object m(Object obj) {
        Token token = (Token) obj;
        p0.b0.c.l.e(token, "token");
        TransferL1ViewModel viewModel = this.fragment.getViewModel();
        // Fails with a NullPointerException if the view model is null, before any token is
        // selected.
        Objects.requireNonNull(viewModel);
        p0.b0.c.l.e(token, "token");
        viewModel.selectToken(token);
        return p0.v.a;
    }
}
