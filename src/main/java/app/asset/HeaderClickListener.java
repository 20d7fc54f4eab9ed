/*
 * One listener class serves both header buttons, chosen by the mode given at construction. It
 * reads the fragment's layerSwitcher, vMask, accountRepository and appSettings fields at click
 * time, so these must be set before the first click.
 */
package app.asset;

import android.view.View;

import app.auth.AccountChangePopup;

/**
 * Header clicks of the layer-two page: mode 0 opens the account popup over the mask, mode 1
 * switches to the other layer.
 */
public final class HeaderClickListener implements View.OnClickListener {
    public final int mode;
    public final AssetL2Fragment fragment;

    public HeaderClickListener(int mode, AssetL2Fragment fragment) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Any mode other than 1, not only 0, takes the popup path below.
        if (this.mode == 1) {
            this.fragment.layerSwitcher.toggle();
            return;
        }
        View view = this.fragment.getView();
        // Nothing is shown before the root view exists.
        if (view != null) {
            this.fragment.vMask.setVisibility(View.VISIBLE);
            // The popup is 360 dp high; dismissing it hides the mask again.
            AccountChangePopup.showAccountPopup(this.fragment.requireActivity(), view, this.fragment.accountRepository,
                    (int) this.fragment.appSettings.dpToPx(360.0f), new MaskHideAction(this.fragment));
        }
    }
}
