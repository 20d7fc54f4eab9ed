/*
 * Handles two clicks on AssetL1Fragment, chosen by the mode given at construction. Mode 1 toggles
 * the fragment's layer switcher. Mode 0 shows the dimming mask and opens the account popup
 * anchored on the fragment's view. The owner must be an AssetL1Fragment, and any other mode throws
 * a NullPointerException through throw null.
 */
package unnamed;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.repository.AccountRepository;
import app.asset.AssetL1Fragment;
import app.asset.HideDepositAreaAction;
import app.auth.AccountChangePopup;
import app.upgrade.DensityConverter;

import kotlin.jvm.internal.Intrinsics;

public final class FragmentClickListener implements View.OnClickListener {
    public final int mode;
    public final Object owner;

    public FragmentClickListener(int mode, Object owner) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        int mode = this.mode;
        if (mode != 0) {
            if (mode == 1) {
                ((AssetL1Fragment) this.owner).layerSwitcher.toggle();
            } else {
                throw null;
            }
        } else {
            AssetL1Fragment fragment = (AssetL1Fragment) this.owner;
            View view = fragment.getView();
            // If the fragment currently has no view, the click does nothing at all, because the
            // popup needs that view as its anchor.
            if (view != null) {
                View mask = fragment.vMask;
                if (mask != null) {
                    // The mask becomes visible before the repository and converter fields are
                    // checked. If either of those is unassigned, the click throws
                    // UninitializedPropertyAccessException with the mask already showing.
                    mask.setVisibility(View.VISIBLE);
                    FragmentActivity activity = fragment.requireActivity();
                    Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
                    AccountRepository accountRepository = fragment.presenter;
                    if (accountRepository != null) {
                        DensityConverter densityConverter = fragment.imageLoader;
                        if (densityConverter != null) {
                            // The popup width is 360 dp converted to pixels and truncated to int.
                            // For example, at a density of 2.75 this gives 990.
                            // HideDepositAreaAction is built on the same fragment and passed as
                            // the final argument.
                            AccountChangePopup.showAccountPopup(activity, view, accountRepository, (int) densityConverter.dpToPx(360.0f), new HideDepositAreaAction(fragment));
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("graphicHelper");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("accountRepo");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("vMask");
                    throw null;
                }
            }
        }
    }
}
