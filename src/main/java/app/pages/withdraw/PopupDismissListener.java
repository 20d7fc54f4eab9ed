package app.pages.withdraw;

import android.view.View;
import android.widget.PopupWindow;

/**
 * Hides mask view when the popup is dismissed.
 */
public final class PopupDismissListener implements PopupWindow.OnDismissListener {
    public final PopupHolder holder;

    public PopupDismissListener(PopupHolder popupHolder) {
        this.holder = popupHolder;
    }

    @Override
    public final void onDismiss() {
        // INVISIBLE, so the mask keeps its layout space.
        WithdrawFragment.getMaskView(this.holder.fragment).setVisibility(View.INVISIBLE);
    }
}
