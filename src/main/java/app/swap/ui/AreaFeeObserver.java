/*
 * Applies each observed Integer as the L2 fragment's fee area visibility, so the value must be one
 * of View.VISIBLE, View.INVISIBLE or View.GONE.
 */
package app.swap.ui;

import android.view.View;

import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;

public final class AreaFeeObserver<T> implements Observer {

    public final TransferL2Fragment fragment;

    public AreaFeeObserver(TransferL2Fragment l2Fragment) {
        this.fragment = l2Fragment;
    }

    @Override
    public final void onChanged(Object value) {
        Integer visibility = (Integer) value;
        View areaFee = this.fragment.areaFee;
        if (areaFee == null) {
            Intrinsics.throwUninitializedPropertyAccessException("areaFee");
            throw null;
        }
        // A null value throws here, after areaFee has already been checked.
        Intrinsics.checkNotNullExpressionValue(visibility, "it");
        areaFee.setVisibility(visibility);
    }

}
