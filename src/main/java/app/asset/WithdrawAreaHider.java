/*
 * A zero-argument Kotlin function that, when invoked, makes the mask view of the
 * SheetPopupHolder's AssetL2Fragment invisible and returns Unit. The fragment is reached through
 * the holder each time it runs.
 */
package app.asset;

import app.asset.AssetL2Fragment.SheetPopupHolder;
import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class WithdrawAreaHider extends Lambda implements Function0 {

    public final SheetPopupHolder owner;

    public WithdrawAreaHider(SheetPopupHolder holder) {
        super(0);
        this.owner = holder;
    }

    @Override
    public final Object invoke() {
        AssetL2Fragment.vMaskOf(this.owner.fragment).setVisibility(View.INVISIBLE);
        return Unit.INSTANCE;
    }
}
