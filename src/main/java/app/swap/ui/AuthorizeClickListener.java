/*
 * Handles the confirm tap on the L2 transfer popup: it closes the popup, shows the mask view, then
 * opens the auth prompt with the account password. AuthSuccessAction and HidePopupAction are
 * handed to the prompt; the first launches the transfer coroutine for the TransferTx and the
 * second hides the mask again.
 */
package app.swap.ui;

import android.view.View;
import android.widget.PopupWindow;

import androidx.fragment.app.FragmentActivity;

import app.model.account.TransferTx;
import app.auth.AuthPromptLauncher;
import kotlin.jvm.internal.Intrinsics;

public final class AuthorizeClickListener implements View.OnClickListener {

    public final TransferL2Fragment fragment;
    public final TransferL2Meta transferState;
    public final TransferTx model;

    public AuthorizeClickListener(TransferL2Fragment transferL2Fragment, TransferL2Meta l2Meta, TransferTx tx) {
        this.fragment = transferL2Fragment;
        this.transferState = l2Meta;
        this.model = tx;
    }

    @Override
    public final void onClick(View view) {
        ((PopupWindow) this.fragment.popupWindowLazy.getValue()).dismiss();
        TransferL2Fragment f = this.fragment;
        TransferL2Meta st = this.transferState;
        TransferTx tx = this.model;
        View maskView = f.vMask;
        if (maskView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("vMask");
            throw null;
        }

        // The mask stays visible until HidePopupAction or another caller sets it back to
        // INVISIBLE.
        maskView.setVisibility(View.VISIBLE);
        AuthPromptLauncher ml = f.authPopupHelper;
        if (ml == null) {
            Intrinsics.throwUninitializedPropertyAccessException("authPopupHelper");
            throw null;
        }

        FragmentActivity activity = f.requireActivity();
        Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
        // The password comes from the TransferL2Meta captured when this listener was built, not
        // from any newer summary.
        ml.show(activity, st.account.getPassword(), new AuthSuccessAction(f, tx), new HidePopupAction(f));
    }
}
