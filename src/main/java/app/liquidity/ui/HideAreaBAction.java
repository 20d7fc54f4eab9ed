package app.liquidity.ui;

import android.view.View;

/**
 * Hides the mask view of the panel's fragment with GONE, so it takes no layout space.
 */
public final class HideAreaBAction extends p0.b0.c.m implements p0.b0.b.a {
  public final LiquidityPanel fragment;

  @Override
  public Object f() {
    RemoveLiquidityFragment.getMaskView(this.fragment.fragment).setVisibility(View.GONE);
    return p0.v.a;
  }

  public HideAreaBAction(LiquidityPanel panel) {
    super(0);
    this.fragment = panel;
  }
}
