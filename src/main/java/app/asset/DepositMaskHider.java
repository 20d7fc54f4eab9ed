package app.asset;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Dismiss callback of the L1 filter popup; 4 is INVISIBLE, so the mask keeps its layout space.
 */
public final class DepositMaskHider extends Lambda<Unit> implements Function0<Unit> {
    public final AssetL1Fragment.FilterPopupHolder holder;

    @Override
    public Unit invoke() {
        AssetL1Fragment.getVMask(this.holder.fragment).setVisibility(4);
        return Unit.INSTANCE;
    }

    public DepositMaskHider(AssetL1Fragment.FilterPopupHolder holder) {
        super(0);
        this.holder = holder;
    }
}
