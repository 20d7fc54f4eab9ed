package app.deposit;

import java.util.Objects;

import org.web3j.tx.gas.StaticGasProvider;
import org.meltanor.common.pages.transactions.deposit.DepositViewModel;

import p0.v;

/**
 * Applies the gas chosen in the popup by pushing its price and limit into the view model's live
 * values.
 */
public final class GasProviderAction extends p0.b0.c.m implements p0.b0.b.l {
    public final PopupHolder holder;

    public GasProviderAction(PopupHolder popupHolder) {
        super(1);
        this.holder = popupHolder;
    }

    @Override // p0.b0.b.l
    public Object m(Object o) {
        StaticGasProvider staticGasProvider2 = (StaticGasProvider) o;
        p0.b0.c.l.e(staticGasProvider2, "gasProvider");
        DepositViewModel viewModel = this.holder.this$0.getViewModel();
        Objects.requireNonNull(viewModel);
        p0.b0.c.l.e(staticGasProvider2, "gasProvider");
        // Price and limit are posted separately, so an observer may see the new price before the
        // new limit.
        viewModel.gasPrice.l(staticGasProvider2.getGasPrice());
        viewModel.gasLimit.l(staticGasProvider2.getGasLimit());
        return v.a;
    }
}
