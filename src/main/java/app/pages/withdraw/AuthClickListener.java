/*
 * Handles a click inside the withdraw popup. It dismisses the popup and makes the fragment's mask
 * view visible. It then asks AuthPromptLauncher to prompt for the account's password, passing
 * AuthLaunchLambda (carrying the stored WithdrawTxData) and HidePopupLambda as the two callbacks.
 * One callback goes on to the transaction, and the other hides the mask again.
 */
package app.pages.withdraw;

import android.view.View;
import android.widget.PopupWindow;

import app.auth.AuthPromptLauncher;
import app.model.account.WithdrawTxData;
import androidx.fragment.app.FragmentActivity;
import kotlin.jvm.internal.Intrinsics;

/**
 * Shows the authentication popup when the click listener is called.
 */
public final class AuthClickListener implements View.OnClickListener {
    /**
     * Transaction data that is not used here; it is only handed on to AuthLaunchLambda.
     */
    public final WithdrawTxData account;
    public final WithdrawFragment fragment;
    public final WithdrawMeta meta;

    public AuthClickListener(WithdrawFragment withdrawFragment, WithdrawMeta withdrawMeta, WithdrawTxData addressMapAccount) {
        this.fragment = withdrawFragment;
        this.meta = withdrawMeta;
        this.account = addressMapAccount;
    }

    @Override
    public final void onClick(View view) {
        ((PopupWindow) this.fragment.popupWindowLazy.getValue()).dismiss();
        WithdrawFragment fragment = this.fragment;
        WithdrawMeta meta = this.meta;
        WithdrawTxData addressMapAccount = this.account;
        View vMask = fragment.maskView;
        String str = "vMask";
        // The popup is already dismissed at this point. If the mask or the auth helper was never
        // set, UninitializedPropertyAccessException is thrown and no prompt is shown.
        if (vMask != null) {
            // The mask stays until HidePopupLambda or AuthLaunchLambda's flow hides it.
            vMask.setVisibility(View.VISIBLE);

            AuthPromptLauncher authPopupHelper = fragment.authPopupHelper;
            if (authPopupHelper == null) {
                Intrinsics.throwUninitializedPropertyAccessException("authPopupHelper");
                throw null;
            }

            FragmentActivity activity = fragment.requireActivity();
            Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
            // The password given to the prompt comes from meta.account, not from the
            // WithdrawTxData.
            String password = meta.account.getPassword();

            authPopupHelper.show(activity, password, new AuthLaunchLambda(fragment, addressMapAccount), new HidePopupLambda(fragment));
        } else {
            Intrinsics.throwUninitializedPropertyAccessException(str);
            throw null;
        }
    }
}
