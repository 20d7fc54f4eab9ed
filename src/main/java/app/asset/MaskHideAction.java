/*
 * Callback that hides the mask of the AssetL2Fragment it holds. It reads the view through the
 * static vMaskOf accessor each time it runs, so the mask must already be bound.
 */
package app.asset;

import android.view.View;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class MaskHideAction extends Lambda implements Function0 {
    public final AssetL2Fragment fragment;

    public MaskHideAction(AssetL2Fragment assetL2Fragment) {
        super(0);
        this.fragment = assetL2Fragment;
    }

    @Override
    public Object invoke() {
        // GONE, so the mask is removed from layout entirely.
        AssetL2Fragment.vMaskOf(this.fragment).setVisibility(View.GONE);
        return Unit.INSTANCE;
    }
}
