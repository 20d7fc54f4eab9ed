/*
 * Handles the confirm tap for a TransferL1Fragment. It closes the fragment's popup, shows the
 * fragment's vMask, then opens the auth prompt with the account password taken from the
 * TransferL1Meta. It passes a LoadDataAction built with the held TransferL1Tx and a
 * HideSheetAction as the two callbacks. All three references are fixed at construction, so each
 * listener carries one specific transaction.
 */
package app.swap.ui;

import android.view.View;
import android.widget.PopupWindow;

import app.auth.AuthPromptLauncher;
import app.model.account.TransferL1Tx;
import androidx.fragment.app.FragmentActivity;
import kotlin.jvm.internal.Intrinsics;

public final class AuthConfirmListener implements View.OnClickListener {
    public final TransferL1Tx authInfo;
    public final TransferL1Fragment fragment;
    public final TransferL1Meta meta;

    public AuthConfirmListener(TransferL1Fragment transferL1Fragment, TransferL1Meta transferL1Meta, TransferL1Tx transferL1Tx) {
        this.fragment = transferL1Fragment;
        this.meta = transferL1Meta;
        this.authInfo = transferL1Tx;
    }

    @Override
    public final void onClick(View view) {
        ((PopupWindow) this.fragment.popupWindowLazy.getValue()).dismiss();
        // The popup is already dismissed at this point, so if either check below throws, the popup
        // stays closed.
        TransferL1Fragment transferL1Fragment = this.fragment;
        TransferL1Meta transferL1Meta = this.meta;
        TransferL1Tx transferL1Tx = this.authInfo;
        // The mask is made visible before the prompt is shown, so the fragment stays covered while
        // authentication runs.
        View view2 = transferL1Fragment.vMask;
        if (view2 != null) {
            view2.setVisibility(View.VISIBLE);
            AuthPromptLauncher authPromptLauncher = transferL1Fragment.authPopupHelper;
            if (authPromptLauncher != null) {
                FragmentActivity activity = transferL1Fragment.requireActivity();
                Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
                // Uses requireActivity, so the fragment must be attached at the moment of the
                // click.
                authPromptLauncher.show(activity, transferL1Meta.account.getPassword(), new LoadDataAction(transferL1Fragment, transferL1Tx), new HideSheetAction(transferL1Fragment));
                return;
            }
            // A missing auth helper or mask throws an UninitializedPropertyAccessException that
            // names the property, and no prompt is shown.
            Intrinsics.throwUninitializedPropertyAccessException("authPopupHelper");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("vMask");
        throw null;
    }
}
