/*
 * A one-argument Function that forwards a chosen Token to the TransferL1Fragment's view model
 * through selectToken, and returns Unit.
 */
package app.swap.ui;

import java.util.Objects;

import org.meltanor.common.app.data.Token;
import org.meltanor.common.pages.transactions.transfer.TransferL1ViewModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class TokenSelectedHandler extends Lambda implements Function1 {
    public final TransferL1Fragment fragment;

    public TokenSelectedHandler(TransferL1Fragment transferL1Fragment) {
        // Arity 1 matches Function1.
        super(1);
        this.fragment = transferL1Fragment;
    }

    @Override
    public Object invoke(Object obj) {
        // The argument must be a Token. Any other type throws a ClassCastException and a null
        // token fails the check, so selectToken only ever sees a non-null Token.
        Token token = (Token) obj;
        Intrinsics.checkNotNullParameter(token, "token");
        TransferL1ViewModel viewModel = this.fragment.getViewModel();
        Objects.requireNonNull(viewModel);
        Intrinsics.checkNotNullParameter(token, "token");
        viewModel.selectToken(token);
        return Unit.INSTANCE;
    }
}
