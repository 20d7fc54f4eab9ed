/*
 * Observer that applies each emitted Integer as the visibility of the fragment's areaFee view, so
 * the values must be View visibility constants.
 */
package app.liquidity.ui;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;
import androidx.lifecycle.Observer;

public final class AreaFeeObserver<T> implements Observer {
  public final AddLiquidityFragment fragment;

  @Override
  public void onChanged(Object obj) {
    Integer visibility = (Integer) obj;
    View areaFee = this.fragment.areaFee;
    if (areaFee != null) {
      Intrinsics.checkNotNullExpressionValue(visibility, "it");
      areaFee.setVisibility(visibility);
    } else {
      // Throws, naming the property, if areaFee was never assigned. The throw after it is never
      // reached.
      Intrinsics.throwUninitializedPropertyAccessException("areaFee");
      throw null;
    }
  }

  public AreaFeeObserver(AddLiquidityFragment fragment) {
    this.fragment = fragment;
  }
}
