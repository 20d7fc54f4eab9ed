/*
 * A click listener that only dismisses the PopupWindow held by the TransferL1Fragment, leaving
 * every other view untouched.
 */
package app.swap.ui;

import android.view.View;
import android.widget.PopupWindow;

public final class PopupDismissListener2 implements View.OnClickListener {
    public final TransferL1Fragment fragment;

    public PopupDismissListener2(TransferL1Fragment transferL1Fragment) {
        this.fragment = transferL1Fragment;
    }

    @Override
    public final void onClick(View view) {
        ((PopupWindow) this.fragment.popupWindowLazy.getValue()).dismiss();
    }
}
