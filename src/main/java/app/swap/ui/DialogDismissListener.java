/*
 * Popup dismiss listener for the L1 screen that reaches the fragment through an L1PopupOwner.
 */
package app.swap.ui;

import android.view.View;
import android.widget.PopupWindow;

/**
 * Hides the L1 popup mask on dismiss.
 */
public final class DialogDismissListener implements PopupWindow.OnDismissListener {

    public final L1PopupOwner holder;

    public DialogDismissListener(L1PopupOwner popupOwner) {
        this.holder = popupOwner;
    }

    @Override
    public final void onDismiss() {
        // INVISIBLE keeps the mask's layout space, so hiding it does not shift other views.
        TransferL1Fragment.getPopupMaskView(holder.fragment).setVisibility(View.INVISIBLE);
    }

}
