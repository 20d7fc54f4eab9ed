/*
 * Suspend block that looks up the pool for a token pair, publishes its metadata to pairPriceState,
 * then resets the inputs on the main thread. The LP token id from the first lookup keys the price
 * request.
 */
package org.meltanor.common.pages.transactions.swap

import app.swap.SwapLpMeta
import app.upgrade.state.Result
import app.utils.AppUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.meltanor.common.app.data.Token

class SelectTokenInCoroutine(
    private val viewModel: SwapViewModel,
    private val tokenA: Token,
    private val tokenB: Token
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val lpCompleteResult = viewModel.tokenRepo.getLpCompleteInfo(tokenA.id, tokenB.id)
        val lpComplete = AppUtils.dataOrNull(lpCompleteResult)

        // A missing pool and a missing price both give Success(null), so the state is always a
        // Success from here.
        val result = if (lpComplete == null) {
            Result.Success<SwapLpMeta?>(null)
        } else {
            val pairPriceResult = viewModel.tokenRepo.getPairPrice(lpComplete.lpToken.id)
            val lpMeta = AppUtils.dataOrNull(pairPriceResult)?.let {
                SwapLpMeta(lpComplete, it)
            }
            Result.Success(lpMeta)
        }
        // postValue lets this call run off the main thread.
        viewModel.pairPriceState.postValue(result)

        scope.launch(Dispatchers.Main) {
            viewModel.resetInputs()
        }
    }
}
