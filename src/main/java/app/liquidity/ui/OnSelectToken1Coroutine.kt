/*
 * Finds the pair for the two tokens and, if one exists, the price of its LP token. It joins them
 * into new LP meta and posts it to the view model, then refreshes on the main thread.
 */
package app.liquidity.ui

import app.upgrade.state.Result
import app.utils.dataOrNull
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.meltanor.common.app.data.Token
import org.meltanor.common.pages.transactions.liquidity.AddLiquidityViewModel

class OnSelectToken1Coroutine(
    private val viewModel: AddLiquidityViewModel,
    private val token: Token,
    private val token1: Token
) {
    suspend operator fun invoke(scope: CoroutineScope) {

        // A failed or empty lookup gives null here, and the meta ends up null.
        val lpToken = viewModel.pairRepository.getPair(
            token.id,
            token1.id
        ).dataOrNull()
        val newLpMeta = if (lpToken == null) {
            null
        } else {
            viewModel.pairRepository.getPairPrice(lpToken.lpToken.id).dataOrNull()?.let {
                AddLiquidityLpMeta(
                    lpToken,
                    it
                )
            }
        }
        // A null meta is still posted as Success, whether the pair or the price was missing.
        viewModel.lpMeta.postValue(Result.Success(newLpMeta))
        // The refresh is launched in the caller's scope, and invoke returns without waiting for
        // it.
        scope.launch(Dispatchers.Main) {
            viewModel.refresh()
        }
    }
}
