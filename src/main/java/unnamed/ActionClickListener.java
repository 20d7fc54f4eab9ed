/*
 * Runs one of four actions on a WithdrawFragment, chosen by kind: finishing the host activity,
 * launching the scan result launcher, opening a token picker behind a visible mask, or showing an
 * invalid-input toast. Each branch reads the fragment's late-set fields at click time, so those
 * fields must be assigned before the click can arrive.
 */
package unnamed;

import android.view.View;

import app.ui.loading.BaseFragment;
import app.wallet.core.ui.popup.TokenPickPopup;
import app.pages.withdraw.DismissPopupLambda;
import app.pages.withdraw.TokenSelectedLambda;
import app.pages.withdraw.WithdrawFragment;

import org.meltanor.walletv2.R;
import androidx.activity.result.ActivityResultLauncher;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleOwnerKt;
import kotlin.jvm.internal.Intrinsics;

public final class ActionClickListener implements View.OnClickListener {
    public final int kind;
    public final Object owner;

    @Override
    public final void onClick(android.view.View view) {
        switch (this.kind) {
            case 0:
                ((WithdrawFragment) this.owner).requireActivity().finish();
                return;
            case 1:
                ActivityResultLauncher<Void> cVar = ((WithdrawFragment) this.owner).resultLauncher;
                // A null resultLauncher is reported by the Kotlin helper as
                // UninitializedPropertyAccessException under the name "scanLauncher", not the
                // field name.
                if (cVar != null) {
                    // The launcher takes Void input, so null is passed; the second null supplies
                    // no launch options.
                    cVar.launch(null, null);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("scanLauncher");
                    throw null;
                }
            case 2:
                WithdrawFragment withdrawFragment = (WithdrawFragment) this.owner;
                View view2 = withdrawFragment.maskView;
                if (view2 != null) {
                    // The mask is shown before the picker appears; both callbacks receive this
                    // fragment.
                    view2.setVisibility(View.VISIBLE);
                    LifecycleOwner viewLifecycleOwner = withdrawFragment.getViewLifecycleOwner();
                    Intrinsics.checkNotNullExpressionValue(viewLifecycleOwner, "viewLifecycleOwner");
                    // The picker uses the view lifecycle scope, so its coroutine work stops when
                    // the fragment's view is destroyed; gravity 80 is Gravity.BOTTOM with zero
                    // offsets, placing it at the bottom of the window.
                    TokenPickPopup.create(LifecycleOwnerKt.getLifecycleScope(viewLifecycleOwner), withdrawFragment, withdrawFragment.getViewModel().assetRepo, withdrawFragment.getViewModel().tokenRepo, new TokenSelectedLambda(withdrawFragment), new DismissPopupLambda(withdrawFragment)).showAtLocation(withdrawFragment.rootView, 80, 0, 0);
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("vMask");
                throw null;
            case 3:
                // With default mask 2 the second declared parameter takes its default, so the 0
                // passed in that slot is ignored and only the string resource is explicit.
                BaseFragment.showToast$default((WithdrawFragment) this.owner, R.string.please_fill_in_correct_data, 0, 2, null);
                return;
            default:
                throw null;
        }
    }

    public ActionClickListener(int i, Object obj) {
        this.kind = i;
        this.owner = obj;
    }
}
