/*
 * When a popup window is dismissed, sets the fragment's mask view to INVISIBLE, keeping its layout
 * space.
 */
package app.swap;

import android.view.View;
import android.widget.PopupWindow;

public final class PopupDismissListener implements PopupWindow.OnDismissListener {

    public final SwapFragment holder;

    public PopupDismissListener(SwapFragment holder) {
        this.holder = holder;
    }

    @Override
    public final void onDismiss() {
        SwapFragment.getMaskView(holder).setVisibility(View.INVISIBLE);
    }
}
