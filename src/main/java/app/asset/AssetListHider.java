/*
 * A zero-argument Kotlin function that, when invoked, sets the mask view of the
 * DialogPopupHolder's AssetL2Fragment to INVISIBLE and returns Unit. The fragment is looked up
 * through the holder at call time.
 */
package app.asset;

import app.asset.AssetL2Fragment.DialogPopupHolder;
import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AssetListHider extends Lambda implements Function0 {

    public final DialogPopupHolder owner;

    public AssetListHider(DialogPopupHolder holder) {
        super(0);
        this.owner = holder;
    }

    @Override
    public final Object invoke() {
        AssetL2Fragment.vMaskOf(this.owner.fragment).setVisibility(View.INVISIBLE);
        return Unit.INSTANCE;
    }
}
