/*
 * Dismisses the bound PopupWindow on click; kinds 0 and 1 behave the same, and any other kind
 * throws a NullPointerException.
 */
package unnamed;

import android.view.View;
import android.widget.PopupWindow;

public final class PopupDismissListener implements View.OnClickListener {
    public final int kind;
    public final Object popup;

    @Override
    public final void onClick(android.view.View view) {
        switch (this.kind) {
            case 0:
                ((PopupWindow) this.popup).dismiss();
                return;
            case 1:
                ((PopupWindow) this.popup).dismiss();
                return;
            default:
                throw null;
        }
    }

    /**
     * The second argument must be a PopupWindow, since it is cast only when clicked.
     */
    public PopupDismissListener(int i, Object obj) {
        this.kind = i;
        this.popup = obj;
    }
}
