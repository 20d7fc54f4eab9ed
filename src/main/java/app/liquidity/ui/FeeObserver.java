package app.liquidity.ui;

import app.repository.TokenBalance;

/**
 * Stores each emitted fee balance on the fragment's walletRepo field.
 */
public final class FeeObserver<T> implements w0.s.g0 {
  public final AddLiquidityFragment fragment;

  @Override
  public void a(Object obj) {
    TokenBalance data = (TokenBalance) obj;
    fragment.walletRepo = data;
  }

  public FeeObserver(AddLiquidityFragment fragment) {
    this.fragment = fragment;
  }
}
