package app.liquidity.ui;

/**
 * The name {@link RemoveLiquidityFragment} extends for its Hilt base, {@link HiltRemoveLiquidityFragment}.
 */
public abstract class HiltNFragmentBase extends HiltRemoveLiquidityFragment {
}
