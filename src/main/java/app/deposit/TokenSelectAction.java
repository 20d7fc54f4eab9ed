/*
 * Callback for a token choice. It passes the chosen Token to the fragment's DepositViewModel.load
 * and returns Unit.
 */
package app.deposit;

import java.util.Objects;

import org.meltanor.common.app.data.Token;
import org.meltanor.common.pages.transactions.deposit.DepositViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class TokenSelectAction extends Lambda implements Function1 {
    public final DepositFragment fragment;

    public TokenSelectAction(DepositFragment depositFragment) {
        super(1);
        this.fragment = depositFragment;
    }

    @Override // kotlin.jvm.functions.Function1
    public Object invoke(Object o) {
        Token token2 = (Token) o;
        Intrinsics.checkNotNullParameter(token2, "token");
        DepositViewModel viewModel = this.fragment.getViewModel();
        // A null view model or a null token throws before load is called, so load never receives
        // either.
        Objects.requireNonNull(viewModel);
        Intrinsics.checkNotNullParameter(token2, "token");
        viewModel.load(token2);
        return Unit.INSTANCE;
    }
}
