package app.liquidity.ui;

/**
 * Stores each emitted confirm data on the fragment's owner field.
 */
public final class LpMetaObserver<T> implements w0.s.g0 {
  public final AddLiquidityFragment fragment;

  @Override
  public void a(Object obj) {
    AddLiquidityConfirmData data = (AddLiquidityConfirmData) obj;
    fragment.owner = data;
  }

  public LpMetaObserver(AddLiquidityFragment fragment) {
    this.fragment = fragment;
  }
}
