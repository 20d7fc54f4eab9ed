/*
 * Click listener that closes the L2 fragment's popup window; dismissing runs any dismiss listener
 * set on that popup.
 */
package app.swap.ui;

import android.view.View;
import android.widget.PopupWindow;

public final class PopupCloseClickListener implements View.OnClickListener {

    public final TransferL2Fragment fragment;

    public PopupCloseClickListener(TransferL2Fragment transferL2Fragment) {
        this.fragment = transferL2Fragment;
    }

    @Override
    public final void onClick(View view) {
        ((PopupWindow)fragment.popupWindowLazy.getValue()).dismiss();
    }
}
