/*
 * A zero-argument Kotlin function that, when invoked, makes the mask view of the
 * FilterPopupHolder's AssetL2Fragment invisible and returns Unit. The fragment is read through the
 * holder at call time.
 */
package app.asset;

import app.asset.AssetL2Fragment.FilterPopupHolder;
import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AssetAreaHider extends Lambda implements Function0 {

    public final FilterPopupHolder owner;

    public AssetAreaHider(FilterPopupHolder holder) {
        super(0);
        this.owner = holder;
    }

    @Override
    public final Object invoke() {
        AssetL2Fragment.vMaskOf(this.owner.fragment).setVisibility(View.INVISIBLE);
        return Unit.INSTANCE;
    }
}
