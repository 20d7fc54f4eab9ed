/*
 * An Observer that takes each Integer emitted by a LiveData and applies it as the visibility of
 * the fragment's areaFee view. It fails fast if that view has not been assigned yet.
 */
package app.liquidity.ui;

import android.view.View;
import androidx.lifecycle.Observer;
import kotlin.jvm.internal.Intrinsics;

public final class AreaFeeVisibilityObserver<T> implements Observer {
    @Override
    public void onChanged(Object o) {
        Integer it = (Integer) o;
        View view = fragment.areaFee;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("areaFee");
        }
        Intrinsics.checkNotNullExpressionValue(it, "it");
        // The value is passed to setVisibility unchanged, so the source has to emit View
        // visibility constants such as View.GONE.
        view.setVisibility(it);
    }

    public AreaFeeVisibilityObserver(RemoveLiquidityFragment fragment) {
        this.fragment = fragment;
    }

    public final RemoveLiquidityFragment fragment;
}
