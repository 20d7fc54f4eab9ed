/*
 * Click listener that dismisses a MultiSelectPopup's window. MultiSelectPopup.show attaches it to
 * the cancel text, and the dismissal also fires the popup's onDismiss.
 */
package app.auth;

import android.view.View;

public final class DismissMultiSelectClick implements View.OnClickListener {
    public final MultiSelectPopup owner;

    public DismissMultiSelectClick(MultiSelectPopup multiSelectPopup) {
        this.owner = multiSelectPopup;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.owner.popupWindow.dismiss();
    }
}
