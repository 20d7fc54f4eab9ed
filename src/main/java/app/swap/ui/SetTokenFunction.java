/*
 * One-argument callback that stores a chosen Token as the L2 view model's selected token,
 * returning Unit.
 */
package app.swap.ui;

import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.meltanor.common.app.data.Token;
import org.meltanor.common.pages.transactions.transfer.TransferL2ViewModel;

public final class SetTokenFunction extends Lambda implements Function1 {

    public final TransferL2Fragment fragment;

    public SetTokenFunction(TransferL2Fragment transferL2Fragment) {
        super(1);

        this.fragment = transferL2Fragment;
    }

    @Override
    public Object invoke(Object token) {
        Token tokenObj = (Token) token;
        // A null token throws before the view model is touched.
        Intrinsics.checkNotNullParameter(tokenObj, "token");
        TransferL2Fragment transferL2Fragment = this.fragment;

        int staticValue = TransferL2Fragment.STATIC_VALUE;

        TransferL2ViewModel transferModel = transferL2Fragment.getViewModel();
        Objects.requireNonNull(transferModel);

        Intrinsics.checkNotNullParameter(tokenObj, "token");

        // Observers of selectedToken are notified with the new token from this call.
        transferModel.selectedToken.setValue(tokenObj);

        return Unit.INSTANCE;
    }
}
