package app.liquidity.ui;

import android.view.View;

/**
 * Hides the mask with INVISIBLE, which keeps its layout space. This is used as the auth popup's
 * dismiss action.
 */
public final class HideMaskAction extends p0.b0.c.m implements p0.b0.b.a {
  public final RemoveLiquidityFragment fragment;

  @Override
  public Object f() {
    RemoveLiquidityFragment.getMaskView(this.fragment).setVisibility(View.INVISIBLE);
    return p0.v.a;
  }

  public HideMaskAction(RemoveLiquidityFragment fragment) {
    super(0);
    this.fragment = fragment;
  }
}
