/*
 * A single-method listener interface that receives a LiquidityFragment.
 */
package app.liquidity.ui;

public interface ItemActionListener {
    void onAction(LiquidityFragment fragment);
}
