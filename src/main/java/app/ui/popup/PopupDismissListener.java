/*
 * Adapts a Kotlin no-argument function to PopupWindow's dismiss callback, invoking it on every
 * dismissal and discarding its return value.
 */
package app.ui.popup;

import android.widget.PopupWindow;

import kotlin.jvm.functions.Function0;

public final class PopupDismissListener implements PopupWindow.OnDismissListener {
    public final Function0 callback;

    public PopupDismissListener(Function0 callback) {
        this.callback = callback;
    }

    @Override
    public final void onDismiss() {
        this.callback.invoke();
    }
}
