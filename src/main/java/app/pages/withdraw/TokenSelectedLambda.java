/*
 * One-argument callback that stores the chosen Token in the view model's selectedToken, so
 * anything observing that value sees the new choice.
 */
package app.pages.withdraw;

import java.util.Objects;

import org.meltanor.common.app.data.Token;
import org.meltanor.common.pages.transactions.withdraw.WithdrawViewModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Passes the selected token to the view model.
 */
public final class TokenSelectedLambda extends Lambda implements Function1 {

    public final WithdrawFragment fragment;

    public TokenSelectedLambda(WithdrawFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public Object invoke(Object obj) {
        Token token = (Token) obj;
        // Both the token and the view model must be non-null. A null in either one throws before
        // selectedToken is changed.
        Intrinsics.checkNotNullParameter(token, "token");
        WithdrawFragment fragment = this.fragment;
        int marker = WithdrawFragment.COMPANION_MARKER;
        WithdrawViewModel viewModel = fragment.getViewModel();
        Objects.requireNonNull(viewModel);
        Intrinsics.checkNotNullParameter(token, "token");
        // Replaces the previous selection; the callback returns only Unit.
        viewModel.selectedToken.setValue(token);
        return Unit.INSTANCE;
    }
}
