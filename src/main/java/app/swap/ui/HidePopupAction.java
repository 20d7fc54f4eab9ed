/*
 * Zero-argument callback handed to the auth prompt by AuthorizeClickListener, returning Unit.
 */
package app.swap.ui;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Hides the L2 mask when the auth prompt closes without success.
 */
public final class HidePopupAction extends Lambda implements Function0 {

    public final TransferL2Fragment fragment;

    public HidePopupAction(TransferL2Fragment transferL2Fragment) {
        super(0);

        this.fragment = transferL2Fragment;
    }

    @Override
    public Object invoke() {
        // The mask is read through TransferL2Fragment.getMaskView; INVISIBLE keeps its layout
        // space.
        View maskView = TransferL2Fragment.getMaskView(this.fragment);
        maskView.setVisibility(View.INVISIBLE);
        return Unit.INSTANCE;
    }
}
