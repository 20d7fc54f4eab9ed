/*
 * Routes clicks on TransferL1Fragment controls through one listener class, with the mode given at
 * construction choosing the action. Mode 0 finishes the hosting activity, mode 1 starts the
 * fragment's scan launcher, and mode 2 shows the dimming mask and a token-selection popup. The
 * owner is cast to TransferL1Fragment in every branch, so it must be that fragment. Any other mode
 * reaches throw null and fails with a NullPointerException.
 */
package unnamed;

import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleOwnerKt;

import app.swap.ui.HideMaskAction;
import app.swap.ui.TokenSelectedHandler;
import app.swap.ui.TransferL1Fragment;
import app.auth.PopupFactory;

import kotlin.jvm.internal.Intrinsics;

public final class ActionClickListener2 implements View.OnClickListener {
    public final int mode;
    public final Object owner;

    public ActionClickListener2(int mode, Object owner) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        int mode = this.mode;
        if (mode != 0) {
            if (mode == 1) {
                // scanLauncher is read straight from the fragment. If it has not been assigned
                // yet, the click throws UninitializedPropertyAccessException instead of launching,
                // so the fragment must set it before this control can be clicked.
                ActivityResultLauncher<Void> launcher = ((TransferL1Fragment) this.owner).scanLauncher;
                if (launcher != null) {
                    launcher.launch(null, null);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("scanLauncher");
                    throw null;
                }
            } else if (mode == 2) {
                TransferL1Fragment fragment = (TransferL1Fragment) this.owner;
                View view = fragment.vMask;
                if (view != null) {
                    view.setVisibility(View.VISIBLE);
                    LifecycleOwner lifecycleOwner = fragment.getViewLifecycleOwner();
                    Intrinsics.checkNotNullExpressionValue(lifecycleOwner, "viewLifecycleOwner");
                    // The popup gets the view lifecycle scope, which ties its work to the
                    // fragment's view. HideMaskAction is built on the same fragment as the mask
                    // shown above. Gravity 80 is Gravity.BOTTOM, so the popup is placed at the
                    // bottom of the fragment's root view.
                    PopupFactory.create(LifecycleOwnerKt.getLifecycleScope(lifecycleOwner), fragment, fragment.getViewModel().tokens, new TokenSelectedHandler(fragment), new HideMaskAction(fragment)).showAtLocation(fragment.getView(), 80, 0, 0);
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("vMask");
                throw null;
            } else {
                throw null;
            }
        } else {
            ((TransferL1Fragment) this.owner).requireActivity().finish();
        }
    }
}
