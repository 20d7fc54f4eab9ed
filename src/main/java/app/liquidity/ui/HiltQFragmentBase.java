package app.liquidity.ui;

/**
 * The name {@link LiquidityFragment} extends for its Hilt base, {@link HiltLiquidityFragment}.
 */
public abstract class HiltQFragmentBase extends HiltLiquidityFragment {
}
