package app.swap.ui;

import android.view.View;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Hides the transfer mask again without clearing the form.
 */
public final class HideMaskAction extends Lambda implements Function0 {
    public final TransferL1Fragment fragment;

    public HideMaskAction(TransferL1Fragment transferL1Fragment) {
        super(0);
        this.fragment = transferL1Fragment;
    }

    @Override
    public Object invoke() {
        // INVISIBLE, so the view is hidden but still takes up layout space.
        TransferL1Fragment.getVMask(this.fragment).setVisibility(View.INVISIBLE);
        return Unit.INSTANCE;
    }
}
