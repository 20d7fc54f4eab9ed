/*
 * Click listener that dismisses the popup window of the BaseAccountListPopup it was built with,
 * whatever view was clicked.
 */
package app.auth;

import android.view.View;

public final class DismissPopupClick implements View.OnClickListener {
    public final BaseAccountListPopup owner;

    public DismissPopupClick(BaseAccountListPopup baseAccountListPopup) {
        this.owner = baseAccountListPopup;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.owner.popup.dismiss();
    }
}
