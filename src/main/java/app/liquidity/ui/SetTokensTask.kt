/*
 * Loads the first token by initialAddress, then its pair with tokenB, then that pair's price. The
 * calls run in this order because each needs an id from the result before it. The token and the
 * AddLiquidityLpMeta are published only after all three calls succeed. Any exception posts an
 * error result instead and shows its message.
 */
package app.liquidity.ui

import android.widget.Toast
import app.upgrade.state.Result
import app.utils.dataOrThrow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.meltanor.common.pages.transactions.liquidity.AddLiquidityViewModel

class SetTokensTask(
    private val scope: CoroutineScope,
    private val viewModel: AddLiquidityViewModel,
    private val initialAddress: Long,
    private val tokenB: Long
) {
    suspend fun run() {
        try {
            val tokenAResponse = viewModel.tokenRepository.fetchToken(initialAddress)
            val tokenA = dataOrThrow(tokenAResponse)
            val pairResp = viewModel.tokenRepository.fetchPair(tokenA.id, tokenB)
            val lpInfo = dataOrThrow(pairResp)
            val priceResponse = viewModel.tokenRepository.fetchPairPrice(lpInfo.pair.id)
            val headPrice = dataOrThrow(priceResponse)
            val liquidityLpMeta = AddLiquidityLpMeta(lpInfo, headPrice)
            viewModel.firstTokenLiveData.value = Result.Success(tokenA)
            viewModel.lpMetaLiveData.value = Result.Success(liquidityLpMeta)
        } catch (e: Exception) {
            e.printStackTrace()
            viewModel.lpMetaLiveData.value = Result.Error(e)
            // The toast is launched on the Main dispatcher of the given scope, because a Toast
            // must be shown on the main thread.
            scope.launch(Dispatchers.Main) {
                Toast.makeText(
                    viewModel.context, e.message ?: "unknown error", Toast.LENGTH_SHORT
                ).show()
            }
        }

    }

}
