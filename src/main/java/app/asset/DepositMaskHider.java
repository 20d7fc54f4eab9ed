package app.asset;

import android.view.View;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Dismiss callback of the L1 filter popup; INVISIBLE, so the mask keeps its layout space.
 */
public final class DepositMaskHider extends Lambda<Unit> implements Function0<Unit> {
    public final AssetL1Fragment.FilterPopupHolder holder;

    @Override
    public Unit invoke() {
        AssetL1Fragment.getVMask(this.holder.fragment).setVisibility(View.INVISIBLE);
        return Unit.INSTANCE;
    }

    public DepositMaskHider(AssetL1Fragment.FilterPopupHolder holder) {
        super(0);
        this.holder = holder;
    }
}
