/*
 * Callback holding a DialogOwner; invoking it hides the mask of the owner's L1 fragment.
 */
package app.swap.ui;

import android.view.View;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Hides the L1 popup mask.
 */
public final class HideDialogAction extends Lambda implements Function0 {

    public final DialogOwner holder;

    public HideDialogAction(DialogOwner holder) {
        super(0);

        this.holder = holder;
    }

    @Override
    public Object invoke() {
        // INVISIBLE rather than GONE, so the layout around the mask does not move.
        TransferL1Fragment.getPopupMaskView(holder.fragment).setVisibility(View.INVISIBLE);
        return Unit.INSTANCE;
    }
}
