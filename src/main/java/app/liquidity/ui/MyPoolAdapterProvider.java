/*
 * Keeps only the liquidity fragment, set once at construction, for the adapter to call back into.
 */
package app.liquidity.ui;

/**
 * The "my liquidity" list as its row adapter holds it: the fragment that loads the token icons
 * and opens the add and remove screens.
 */
public final class MyPoolAdapterProvider {
    public final LiquidityFragment outer;

    public MyPoolAdapterProvider(LiquidityFragment fragment) {
        this.outer = fragment;
    }
}
