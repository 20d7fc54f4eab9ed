/*
 * Injection entry point. HiltRemoveLiquidityFragment calls onResult once, with the fragment being
 * attached.
 */
package app.liquidity.ui;

public interface ResultCallback {
    void onResult(RemoveLiquidityFragment removeLiquidityFragment);
}
