package app.liquidity.ui;

/**
 * The name {@link AddLiquidityFragment} extends for its Hilt base, {@link HiltAddLiquidityFragment}.
 */
public abstract class HiltZFragmentBase extends HiltAddLiquidityFragment {
}
