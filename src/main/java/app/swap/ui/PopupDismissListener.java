/*
 * Dismiss listener for the L2 popup that reaches the fragment through a PopupOwner.
 */
package app.swap.ui;

import android.view.View;
import android.widget.PopupWindow;

/**
 * Hides the mask once the popup closes.
 */
public final class PopupDismissListener implements PopupWindow.OnDismissListener {

    public final PopupOwner holder;

    public PopupDismissListener(PopupOwner popupOwner) {
        this.holder = popupOwner;
    }

    @Override
    public final void onDismiss() {
        // INVISIBLE keeps the mask's layout space.
        TransferL2Fragment.getMaskView(holder.fragment).setVisibility(View.INVISIBLE);
    }

}
