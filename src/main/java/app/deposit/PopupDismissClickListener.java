/*
 * Closes the fragment's popup on a click. Reading popupWindowLazy builds the popup on first
 * access, so a click before the popup was ever shown still gets a window to dismiss.
 */
package app.deposit;

import android.view.View;
import android.widget.PopupWindow;

public final class PopupDismissClickListener implements View.OnClickListener {
    public final DepositFragment fragment;

    public PopupDismissClickListener(DepositFragment depositFragment) {
        this.fragment = depositFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ((PopupWindow) this.fragment.popupWindowLazy.getValue()).dismiss();
    }
}
