/*
 * Applies a gas choice made through a PopupHolder. It takes the chosen StaticGasProvider and
 * copies its gas price and gas limit into the deposit view model's gasPrice and gasLimit holders.
 */
package app.deposit;

import java.util.Objects;

import org.web3j.tx.gas.StaticGasProvider;
import org.meltanor.common.pages.transactions.deposit.DepositViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class GasProviderAction extends Lambda implements Function1 {
    public final PopupHolder holder;

    public GasProviderAction(PopupHolder popupHolder) {
        super(1);
        this.holder = popupHolder;
    }

    @Override // kotlin.jvm.functions.Function1
    public Object invoke(Object o) {
        StaticGasProvider staticGasProvider2 = (StaticGasProvider) o;
        Intrinsics.checkNotNullParameter(staticGasProvider2, "gasProvider");
        DepositViewModel viewModel = this.holder.this$0.getViewModel();
        // The view model reached through this$0 must not be null. requireNonNull throws before
        // either value is stored, so neither holder is touched on that path.
        Objects.requireNonNull(viewModel);
        Intrinsics.checkNotNullParameter(staticGasProvider2, "gasProvider");
        viewModel.gasPrice.setValue(staticGasProvider2.getGasPrice());
        viewModel.gasLimit.setValue(staticGasProvider2.getGasLimit());
        return Unit.INSTANCE;
    }
}
