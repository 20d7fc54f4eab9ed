/*
 * When invoked, hides the mask of the fragment reached through the PopupHolder's this$0. INVISIBLE
 * keeps the mask's layout space, so surrounding views do not shift.
 */
package app.deposit;

import android.view.View;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class PopupHideAction extends Lambda implements Function0 {
    public final PopupHolder holder;

    public PopupHideAction(PopupHolder popupHolder) {
        super(0);
        this.holder = popupHolder;
    }

    @Override // kotlin.jvm.functions.Function0
    public Object invoke() {
        DepositFragment.getMaskView(this.holder.this$0).setVisibility(View.INVISIBLE);
        return Unit.INSTANCE;
    }
}
