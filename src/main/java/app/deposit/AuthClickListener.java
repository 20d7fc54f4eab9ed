/*
 * Handles the tap that starts authorisation of a deposit. It closes the fragment's popup, shows
 * the mask view and opens the auth prompt with the account's password. A passed prompt runs
 * AuthSuccessAction with the captured transaction; a failed one runs PopupHideOnFailure. The
 * fragment, meta and transaction are fixed at construction and read only on click.
 */
package app.deposit;

import android.view.View;
import android.widget.PopupWindow;

import app.model.account.DepositTx;
import app.auth.AuthPromptLauncher;
import androidx.fragment.app.FragmentActivity;
import kotlin.jvm.internal.Intrinsics;

public final class AuthClickListener implements View.OnClickListener {
    public final DepositFragment fragment;
    public final DepositMeta meta;
    public final DepositTx tx;

    public AuthClickListener(DepositFragment depositFragment, DepositMeta depositMeta, DepositTx depositTx) {
        this.fragment = depositFragment;
        this.meta = depositMeta;
        this.tx = depositTx;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ((PopupWindow) this.fragment.popupWindowLazy.getValue()).dismiss();
        DepositFragment depositFragment = this.fragment;
        DepositMeta depositMeta = this.meta;
        DepositTx depositTx = this.tx;
        View view2 = depositFragment.vMask;
        if (view2 != null) {
            // The mask covers the screen while the auth prompt is open and is hidden again by the
            // failure callback.
            view2.setVisibility(View.VISIBLE);
            AuthPromptLauncher authPromptLauncher = depositFragment.authPromptLauncher;
            if (authPromptLauncher != null) {
                // requireActivity throws if the fragment is not attached to an activity, so a
                // click after detach fails here instead of opening a prompt.
                FragmentActivity activity = depositFragment.requireActivity();
                Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
                authPromptLauncher.show(activity, depositMeta.account.getPassword(), new AuthSuccessAction(depositFragment, depositTx), new PopupHideOnFailure(depositFragment));
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("authPopupHelper");
            throw null;
        }
        // The popup was dismissed before this check, so when vMask is uninitialised the popup
        // stays closed while this throws.
        Intrinsics.throwUninitializedPropertyAccessException("vMask");
        throw null;
    }
}
