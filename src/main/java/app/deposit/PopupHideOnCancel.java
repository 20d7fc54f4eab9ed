/*
 * Callback that hides the given fragment's mask view and returns Unit. It makes the same change as
 * PopupHideOnFailure and holds the fragment directly rather than through a holder.
 */
package app.deposit;

import android.view.View;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class PopupHideOnCancel extends Lambda implements Function0 {
    public final DepositFragment fragment;

    public PopupHideOnCancel(DepositFragment depositFragment) {
        super(0);
        this.fragment = depositFragment;
    }

    @Override // kotlin.jvm.functions.Function0
    public Object invoke() {
        DepositFragment.getMaskView(this.fragment).setVisibility(View.INVISIBLE);
        return Unit.INSTANCE;
    }
}
