/*
 * TextWatcher that treats the new text as the BigInteger gas limit, reads the price from
 * gasPriceEdit as a double, and rewrites estimateGasText through formatEstimateGas with the latest
 * estimateLive value; it mirrors FiatAmountWatcher with the roles of the two inputs swapped.
 */
package app.auth;

import android.text.Editable;
import android.text.TextWatcher;

import java.math.BigInteger;

import kotlin.text.StringsKt;

public final class TokenAmountWatcher implements TextWatcher {
    public final GasSelectPopup owner;

    public TokenAmountWatcher(GasSelectPopup gasSelectPopup) {
        this.owner = gasSelectPopup;
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        Editable text = this.owner.gasPriceEdit.getText();
        // A null Editable and non-numeric text both leave the price null.
        Double valueOf = text != null ? StringsKt.toDoubleOrNull(text.toString()) : null;
        BigInteger gasLimit = charSequence != null ? StringsKt.toBigIntegerOrNull(charSequence.toString()) : null;
        GasSelectPopup owner = this.owner;
        owner.estimateGasText.setText(GasSelectPopup.formatEstimateGas(owner, valueOf, gasLimit, owner.estimateLive.getValue()));
    }
}
