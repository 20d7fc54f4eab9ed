/*
 * One-argument callback that copies a chosen StaticGasProvider's gas price and gas limit into the
 * L1 view model, returning Unit.
 */
package app.swap.ui;

import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.web3j.tx.gas.StaticGasProvider;
import org.meltanor.common.pages.transactions.transfer.TransferL1ViewModel;

public final class SetGasFunction extends Lambda implements Function1 {

    public final DialogOwner holder;

    public SetGasFunction(DialogOwner holder) {
        super(1);

        this.holder = holder;
    }

    @Override
    public Object invoke(Object gas) {
        StaticGasProvider sGas = (StaticGasProvider) gas;
        Intrinsics.checkNotNullParameter(sGas, "gasProvider");

        // holder.fragment gives the L1 fragment whose view model receives the values.
        TransferL1Fragment transferL1Fragment = this.holder.fragment;
        int staticValue = TransferL1Fragment.STATIC_VALUE;

        TransferL1ViewModel transferModel = transferL1Fragment.getViewModel();
        Objects.requireNonNull(transferModel);

        Intrinsics.checkNotNullParameter(sGas, "gasProvider");

        // Price is written before limit, so code reacting to gasPrice alone still sees the
        // previous value in gasLimit.
        transferModel.gasPrice.setValue(sGas.getGasPrice());
        transferModel.gasLimit.setValue(sGas.getGasLimit());

        return Unit.INSTANCE;
    }
}
