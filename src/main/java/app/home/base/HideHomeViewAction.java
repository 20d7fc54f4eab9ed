/*
 * Dismiss callback that hides the home activity's mask. Each time it runs, it reaches the activity
 * through the owner field of the HomePopupAction it holds and reads the mask with the static
 * getVMask accessor.
 */
package app.home.base;

import android.view.View;
import org.meltanor.common.pages.home.MeltaNorHomeActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class HideHomeViewAction extends Lambda implements Function0 {
    public final HomePopupAction fragment;

    public HideHomeViewAction(HomePopupAction fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public Object invoke() {
        // INVISIBLE, so the mask keeps its layout space.
        MeltaNorHomeActivity.getVMask(this.fragment.owner).setVisibility(View.INVISIBLE);
        return Unit.INSTANCE;
    }
}
