/*
 * Click listener that dismisses the gasSelectPopup window of the GasSelectPopup it was built with,
 * whatever view was clicked.
 */
package app.auth;

import android.view.View;

public final class DismissDialogClick implements View.OnClickListener {
    public final GasSelectPopup owner;

    public DismissDialogClick(GasSelectPopup gasSelectPopup) {
        this.owner = gasSelectPopup;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.owner.gasSelectPopup.dismiss();
    }
}
