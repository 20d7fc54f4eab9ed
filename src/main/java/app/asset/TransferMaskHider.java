/*
 * Dismiss callback of the L1 dialog popup: it sets the L1 fragment's mask to INVISIBLE, so the
 * mask keeps its place in the layout.
 */
package app.asset;

import android.view.View;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class TransferMaskHider extends Lambda<Unit> implements Function0<Unit> {
    /**
     * Popup holder whose fragment owns the mask.
     */
    public final AssetL1Fragment.DialogPopupHolder holder;

    // This is to hide the displaying mask
    @Override
    public Unit invoke() {
        AssetL1Fragment.getVMask(this.holder.fragment).setVisibility(View.INVISIBLE);
        return Unit.INSTANCE;
    }

    public TransferMaskHider(AssetL1Fragment.DialogPopupHolder holder) {
        super(0);
        this.holder = holder;
    }
}
