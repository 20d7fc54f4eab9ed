/*
 * Handles the two buttons of GasSelectPopup's customize dialog. Mode 0 only closes the customize
 * popup. Mode 1 reads the typed gas price and limit, passes them as a StaticGasProvider to the
 * popup's onCommit callback, and then closes both popups. Any other mode reaches throw null and
 * fails with a NullPointerException.
 */
package unnamed;

import android.view.View;

import java.math.BigDecimal;
import java.math.BigInteger;

import org.web3j.tx.gas.StaticGasProvider;

import app.auth.GasSelectPopup;

import kotlin.text.StringsKt;

public final class GasSettingsClickListener implements View.OnClickListener {
    public final int mode;
    public final Object owner;

    public GasSettingsClickListener(int mode, Object owner) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        int mode = this.mode;
        if (mode != 0) {
            if (mode == 1) {
                Double parsed = StringsKt.toDoubleOrNull(((GasSelectPopup) this.owner).gasPriceEdit.getText().toString());
                // A blank or non-numeric price falls back to 0.0 instead of failing. The value
                // then goes through its string form into a BigDecimal, is multiplied by 10^9, and
                // is truncated. For example, 1.5 becomes 1500000000, and anything below 1e-9 ends
                // up as 0.
                double d = 0.0d;
                if (parsed != null) {
                    d = parsed.doubleValue();
                }
                // gas price is entered in gwei
                BigInteger gasPrice = new BigDecimal(String.valueOf(d)).multiply(BigDecimal.TEN.pow(9)).toBigInteger();
                BigInteger gasLimit = StringsKt.toBigIntegerOrNull(((GasSelectPopup) this.owner).gasLimitEdit.getText().toString());
                // An unparsable limit likewise becomes zero, so committing with empty fields sends
                // a zero price and a zero limit.
                if (gasLimit == null) {
                    gasLimit = BigInteger.ZERO;
                }
                GasSelectPopup gasSelectPopup = (GasSelectPopup) this.owner;
                // onCommit runs before either popup is dismissed, so the callback sees the popups
                // still open.
                gasSelectPopup.onCommit.invoke(new StaticGasProvider(gasPrice, gasLimit));
                gasSelectPopup.gasSelectPopup.dismiss();
                ((GasSelectPopup) this.owner).customizePopup.dismiss();
                return;
            }
            throw null;
        }
        ((GasSelectPopup) this.owner).customizePopup.dismiss();
    }
}
