/*
 * Dismiss listener for CommitSuccessPopup's lazily built window; on each dismissal it invokes the
 * onDismiss held by the WindowInitializer that created the window.
 */
package app.auth;

import android.widget.PopupWindow;

public final class PopupDismissListener implements PopupWindow.OnDismissListener {
    public final CommitSuccessPopup.WindowInitializer owner;

    public PopupDismissListener(CommitSuccessPopup.WindowInitializer windowInitializer) {
        this.owner = windowInitializer;
    }

    @Override // android.widget.PopupWindow.OnDismissListener
    public final void onDismiss() {
        this.owner.onDismiss.invoke();
    }
}
