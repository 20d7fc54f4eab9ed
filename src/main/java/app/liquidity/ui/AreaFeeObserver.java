package app.liquidity.ui;

import android.view.View;

import p0.b0.c.l;

/**
 * Copies the posted visibility value onto areaFee. Throws if the view is not bound yet.
 */
public final class AreaFeeObserver<T> implements w0.s.g0 {
  public final AddLiquidityFragment fragment;

  @Override
  public void a(Object obj) {
    Integer visibility = (Integer) obj;
    View areaFee = this.fragment.areaFee;
    if (areaFee != null) {
      l.d(visibility, "it");
      areaFee.setVisibility(visibility);
    } else {
      l.k("areaFee");
      throw null;
    }
  }

  public AreaFeeObserver(AddLiquidityFragment fragment) {
    this.fragment = fragment;
  }
}
