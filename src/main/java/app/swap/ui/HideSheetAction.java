/*
 * Function0 for the L1 screen; when invoked it sets the fragment's popup mask to INVISIBLE and
 * returns Unit.
 */
package app.swap.ui;

import android.view.View;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Hides the L1 popup mask when the sheet closes.
 */
public final class HideSheetAction extends Lambda implements Function0 {

    public final TransferL1Fragment fragment;

    public HideSheetAction(TransferL1Fragment transferL1Fragment) {
        super(0);

        this.fragment = transferL1Fragment;
    }

    @Override
    public Object invoke() {
        // The popup mask is reached through a static accessor on TransferL1Fragment rather than a
        // field.
        TransferL1Fragment.getPopupMaskView(this.fragment).setVisibility(View.INVISIBLE);
        return Unit.INSTANCE;
    }
}
