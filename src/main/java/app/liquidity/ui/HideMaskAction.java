/*
 * Zero-argument callback that hides the fragment's mask with INVISIBLE, so the mask keeps its
 * layout space. ShowAuthPopupAction passes it as the last callback of the auth popup.
 */
package app.liquidity.ui;

import android.view.View;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class HideMaskAction extends Lambda implements Function0 {
  public final RemoveLiquidityFragment fragment;

  @Override
  public Object invoke() {
    RemoveLiquidityFragment.getMaskView(this.fragment).setVisibility(View.INVISIBLE);
    return Unit.INSTANCE;
  }

  public HideMaskAction(RemoveLiquidityFragment fragment) {
    super(0);
    this.fragment = fragment;
  }
}
