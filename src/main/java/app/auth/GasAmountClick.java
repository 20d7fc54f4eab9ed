/*
 * On click, writes the stored BigInteger as decimal text into the owner's gas limit field, so the
 * editor starts from the current value. It then opens the owner's customize popup at
 * Gravity.BOTTOM (80) of the anchor's window.
 */
package app.auth;

import android.view.View;

import java.math.BigInteger;

public final class GasAmountClick implements View.OnClickListener {
    public final View anchor;
    public final BigInteger gasPrice;
    public final GasSelectPopup owner;

    public GasAmountClick(GasSelectPopup gasSelectPopup, BigInteger bigInteger, View view) {
        this.owner = gasSelectPopup;
        this.gasPrice = bigInteger;
        this.anchor = view;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.owner.gasLimitEdit.setText(this.gasPrice.toString());
        this.owner.customizePopup.showAtLocation(this.anchor, 80, 0, 0);
    }
}
