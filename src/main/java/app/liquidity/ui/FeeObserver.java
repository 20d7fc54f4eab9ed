/*
 * Observer that stores each emitted TokenBalance in the fragment's walletRepo field, replacing the
 * previous value.
 */
package app.liquidity.ui;

import app.repository.TokenBalance;
import androidx.lifecycle.Observer;

public final class FeeObserver<T> implements Observer {
  public final AddLiquidityFragment fragment;

  @Override
  public void onChanged(Object obj) {
    TokenBalance data = (TokenBalance) obj;
    fragment.walletRepo = data;
  }

  public FeeObserver(AddLiquidityFragment fragment) {
    this.fragment = fragment;
  }
}
