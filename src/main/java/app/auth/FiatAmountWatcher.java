/*
 * TextWatcher that, on each change, parses the new text as the double that TokenAmountWatcher
 * instead takes from gasPriceEdit, reads the popup's gas-limit field as a BigInteger, and rewrites
 * estimateGasText through formatEstimateGas with the latest estimateLive value; empty or
 * non-numeric text yields null rather than an error.
 */
package app.auth;

import android.text.Editable;
import android.text.TextWatcher;

import java.math.BigInteger;

import kotlin.text.StringsKt;

public final class FiatAmountWatcher implements TextWatcher {
    public final GasSelectPopup owner;

    public FiatAmountWatcher(GasSelectPopup gasSelectPopup) {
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
        Double valueOf = charSequence != null ? StringsKt.toDoubleOrNull(charSequence.toString()) : null;
        BigInteger gasLimit = StringsKt.toBigIntegerOrNull(this.owner.gasLimitEdit.getText().toString());
        GasSelectPopup owner = this.owner;
        owner.estimateGasText.setText(GasSelectPopup.formatEstimateGas(owner, valueOf, gasLimit, owner.estimateLive.getValue()));
    }
}
