/*
 * Closes the fragment's popup window when the attached view is clicked. PopupWindow.dismiss also
 * runs any dismiss listener set on that popup.
 */
package app.pages.withdraw;

import android.view.View;
import android.widget.PopupWindow;

/**
 * Dismisses the popup window when clicked.
 */
public final class DismissPopupClickListener implements View.OnClickListener {
    public final WithdrawFragment fragment;

    public DismissPopupClickListener(WithdrawFragment withdrawFragment) {
        this.fragment = withdrawFragment;
    }

    @Override
    public final void onClick(View view) {
        ((PopupWindow) this.fragment.popupWindowLazy.getValue()).dismiss();
    }
}
