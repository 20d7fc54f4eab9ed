/*
 * Persists the chosen fee token by writing its id into the settings data store. updateData applies
 * the copy as an atomic read-modify-write, so other stored settings keep their current values.
 */
package app.liquidity.ui

import org.meltanor.common.app.data.Token
import org.meltanor.common.pages.transactions.liquidity.RemoveLiquidityViewModel

class RemoveLiquidityFeeTokenCoroutine(
    private val viewModel: RemoveLiquidityViewModel,

    private val feeToken: Token,

) {
    suspend operator fun invoke() {
        viewModel.settings.dataStore.updateData { it.copy(feeTokenId = feeToken.id) }

    }
}
