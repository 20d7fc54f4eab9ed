/*
 * Observer that stores each emitted AddLiquidityConfirmData in the fragment's owner field,
 * replacing whatever was there before.
 */
package app.liquidity.ui;

import androidx.lifecycle.Observer;

public final class LpMetaObserver<T> implements Observer {
  public final AddLiquidityFragment fragment;

  @Override
  public void onChanged(Object obj) {
    AddLiquidityConfirmData data = (AddLiquidityConfirmData) obj;
    fragment.owner = data;
  }

  public LpMetaObserver(AddLiquidityFragment fragment) {
    this.fragment = fragment;
  }
}
