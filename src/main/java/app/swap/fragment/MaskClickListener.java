/*
 * On a tap, shows the fragment's mask view and opens the account popup anchored to its settings
 * icon. It passes the popup an action that hides the mask again. Nothing happens while the
 * settings icon is unset.
 */
package app.swap.fragment;

import android.view.View;

import app.auth.AccountChangePopup;
import app.repository.AccountRepository;
import app.upgrade.DensityConverter;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;

import androidx.fragment.app.FragmentActivity;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class MaskClickListener implements View.OnClickListener {
    public final TransContainerFragment fragment;

    public MaskClickListener(TransContainerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        int defaultFlag = TransContainerFragment.DEFAULT_TAB;
        View anchor = fragment.ivSettings;
        if (anchor != null) {
            fragment.maskView.setVisibility(View.VISIBLE);
            FragmentActivity activity = fragment.requireActivity();
            Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
            AccountRepository accountRepo = fragment.accountRepo;
            // accountRepo and densityConverter are injected fields. An unset one throws an
            // uninitialized-property error before the popup opens.
            if (accountRepo == null) {
                Intrinsics.throwUninitializedPropertyAccessException("accountRepo");
                throw null;
            }
            DensityConverter graphicHelper
                = fragment.densityConverter;
            if (graphicHelper == null) {
                Intrinsics.throwUninitializedPropertyAccessException("graphicHelper");
                throw null;
            }

            // Passed to the popup as its callback. It reads maskView at call time and sets it to
            // GONE, which also removes it from layout.
            class HideMaskAction extends Lambda implements Function0 {
                HideMaskAction() {
                    super(0);
                }

                @Override
                public Object invoke() {
                    View m = fragment.maskView;
                    if (m == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("vMask");
                        throw null;
                    }
                    m.setVisibility(View.GONE);
                    return Unit.INSTANCE;
                }
            }
            // The popup width is 360 dp converted to pixels by the density converter.
            AccountChangePopup.showAccountPopup(
                activity,
                anchor,
                accountRepo,
                (int) graphicHelper.dpToPx(360f),
                new HideMaskAction()
            );
        }
    }
}
