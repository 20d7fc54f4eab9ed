/*
 * Zero-argument callback that hides the mask view of the RemoveLiquidityFragment held in the
 * panel's fragment field. It uses GONE, so the mask also gives up its layout space.
 */
package app.liquidity.ui;

import android.view.View;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class HideAreaBAction extends Lambda implements Function0 {
  public final LiquidityPanel fragment;

  @Override
  public Object invoke() {
    RemoveLiquidityFragment.getMaskView(this.fragment.fragment).setVisibility(View.GONE);
    return Unit.INSTANCE;
  }

  public HideAreaBAction(LiquidityPanel panel) {
    super(0);
    this.fragment = panel;
  }
}
