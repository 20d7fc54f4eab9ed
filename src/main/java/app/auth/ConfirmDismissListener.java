/*
 * Relays the PopupWindow dismiss event to the onDismiss callback stored in ConfirmWindowFactory,
 * whichever way the window was closed.
 */
package app.auth;

import android.widget.PopupWindow;

public final class ConfirmDismissListener implements PopupWindow.OnDismissListener {
    public final ConfirmPopup.ConfirmWindowFactory holder;

    public ConfirmDismissListener(ConfirmPopup.ConfirmWindowFactory confirmWindowFactory) {
        this.holder = confirmWindowFactory;
    }

    @Override
    public final void onDismiss() {
        this.holder.onDismiss.invoke();
    }
}
