/*
 * A single-method callback that receives an AddLiquidityFragment instance.
 */
package app.liquidity.ui;

public interface FragmentCallback {
    void onFragmentReady(AddLiquidityFragment fragment);
}
