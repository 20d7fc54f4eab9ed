/*
 * Handles two clicks from a SwapFragment confirmation popup. Kind 0 only dismisses the popup; kind
 * 1 dismisses it, shows the fragment's mask and opens a password prompt for the account on the
 * confirmation's layer balance. The prompt gets CollectStateAction, built with the SwapTx request,
 * and HideLoadingAction as its two callbacks.
 */
package unnamed;

import android.view.View;
import android.widget.PopupWindow;

import app.model.account.SwapTx;
import app.auth.AuthPromptLauncher;
import app.swap.CollectStateAction;
import app.swap.HideLoadingAction;
import app.swap.SwapConfirmData;
import app.swap.SwapFragment;
import androidx.fragment.app.FragmentActivity;
import kotlin.jvm.internal.Intrinsics;

public final class AuthClickListener implements View.OnClickListener {
    public final int kind;
    public final Object owner;
    /**
     * selection and request are read only by kind 1, cast to SwapConfirmData and SwapTx.
     */
    public final Object selection;
    public final Object request;

    @Override
    public final void onClick(android.view.View view) {
        int i = this.kind;
        // Kind 0 skips this block and reaches the dismiss at the end; kind 1 runs it; any other
        // kind throws a NullPointerException.
        if (i != 0) {
            if (i == 1) {
                ((PopupWindow) ((SwapFragment) this.owner).popupWindowLazy.getValue()).dismiss();
                SwapFragment swapFragment = (SwapFragment) this.owner;
                SwapConfirmData confirmData = (SwapConfirmData) this.selection;
                SwapTx request = (SwapTx) this.request;
                View view2 = swapFragment.maskView;
                if (view2 != null) {
                    view2.setVisibility(View.VISIBLE);
                    // The helper is a late-set field; when it is still null the reported name is
                    // "authPopupHelper".
                    AuthPromptLauncher helper = swapFragment.helper;
                    if (helper != null) {
                        FragmentActivity v0 = swapFragment.requireActivity();
                        Intrinsics.checkNotNullExpressionValue(v0, "requireActivity()");
                        // The password is read from the confirmation data's account and handed to
                        // the helper together with the activity and both callbacks.
                        helper.show(v0, confirmData.meta.layerBalance.account.getPassword(), new CollectStateAction(swapFragment, request), new HideLoadingAction(swapFragment));
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("authPopupHelper");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("vMask");
                throw null;
            }
            throw null;
        }
        ((PopupWindow) ((SwapFragment) this.owner).popupWindowLazy.getValue()).dismiss();
    }

    /**
     * Arguments come as kind, owner, confirmation data, then the transaction request.
     */
    public AuthClickListener(int i, Object obj, Object obj2, Object obj3) {
        this.kind = i;
        this.owner = obj;
        this.selection = obj2;
        this.request = obj3;
    }
}
