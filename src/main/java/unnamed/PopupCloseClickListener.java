/*
 * onClick ignores both kind and the clicked view, so the two buttons behave alike and kind only
 * tells their listeners apart.
 */
package unnamed;

import android.view.View;
import android.widget.PopupWindow;

/**
 * Closes a popup from one of its buttons: kind 0 is the confirm button, kind 1 the close icon;
 * both only dismiss it.
 */
public final class PopupCloseClickListener implements View.OnClickListener {
    public final int kind;
    public final PopupWindow popup;

    public PopupCloseClickListener(int kind, PopupWindow popup) {
        this.kind = kind;
        this.popup = popup;
    }

    @Override
    public void onClick(View view) {
        this.popup.dismiss();
    }
}
