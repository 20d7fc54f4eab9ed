/*
 * Turns the speed choice in GasSelectPopup into a StaticGasProvider, passes it to the owner's
 * onCommit and then closes the selection popup.
 */
package app.auth;

import android.view.View;
import android.widget.Toast;

import java.math.BigDecimal;
import java.math.BigInteger;

import org.web3j.tx.gas.StaticGasProvider;
import org.meltanor.common.app.data.GasTracker;
import org.meltanor.walletv2.R;

import app.upgrade.Tuple3;

public final class GasSpeedConfirmClick implements View.OnClickListener {
    public final BigInteger gasPrice;
    public final GasSelectPopup owner;

    public GasSpeedConfirmClick(GasSelectPopup gasSelectPopup, BigInteger bigInteger) {
        this.owner = gasSelectPopup;
        this.gasPrice = bigInteger;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Tuple3 estimate = this.owner.estimateLive.getValue();
        // With no estimate loaded there is nothing to price, so a network-error toast is shown and
        // the popup stays open.
        if (estimate == null) {
            Toast.makeText(this.owner.appContext, R.string.network_error, Toast.LENGTH_SHORT).show();
            return;
        }
        GasTracker gasTracker = (GasTracker) estimate.first;
        // The fast radio is checked first, then slow; if neither is checked, the proposed price is
        // the fallback.
        if (this.owner.fastRadio.isChecked()) {
            // The tracker price is scaled by 10^9 and truncated to an integer, so 12.5 becomes
            // 12500000000. web3j's StaticGasProvider takes the gas price first and the gas limit
            // second, so the stored BigInteger becomes the gas limit.
            BigInteger fastPrice = new BigDecimal(gasTracker.getFast_gas_price()).multiply(BigDecimal.TEN.pow(9)).toBigInteger();
            this.owner.onCommit.invoke(new StaticGasProvider(fastPrice, this.gasPrice));
        } else if (this.owner.slowRadio.isChecked()) {
            BigInteger safePrice = new BigDecimal(gasTracker.getSafe_gas_price()).multiply(BigDecimal.TEN.pow(9)).toBigInteger();
            this.owner.onCommit.invoke(new StaticGasProvider(safePrice, this.gasPrice));
        } else {
            BigInteger proposePrice = new BigDecimal(gasTracker.getPropose_gas_price()).multiply(BigDecimal.TEN.pow(9)).toBigInteger();
            this.owner.onCommit.invoke(new StaticGasProvider(proposePrice, this.gasPrice));
        }
        // Dismissal happens only after onCommit returns, and never on the null-estimate path.
        this.owner.gasSelectPopup.dismiss();
    }
}
