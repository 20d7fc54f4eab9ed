package app.deposit;

import android.view.View;
import android.widget.PopupWindow;

/**
 * When the filter popup closes, the mask is hidden again.
 */
public final class PopupDismissListener implements PopupWindow.OnDismissListener {
    public final FilterPopupHolder holder;

    public PopupDismissListener(FilterPopupHolder filterPopupHolder) {
        this.holder = filterPopupHolder;
    }

    @Override // android.widget.PopupWindow.OnDismissListener
    public final void onDismiss() {
        DepositFragment.getMaskView(this.holder.this$0).setVisibility(View.INVISIBLE);
    }
}
