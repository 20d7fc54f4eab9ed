/*
 * Resolves a swap pair step by step: the token for pairId, then LP info for that token and amount,
 * then the price for the LP's token, each lookup needing the previous result. Any exception is
 * logged, posted as the price state error and shown in a toast on the main dispatcher.
 */
package app.swap

import android.widget.Toast
import app.utils.dataOrThrow
import app.upgrade.state.Result
import app.utils.AppUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.meltanor.common.pages.transactions.swap.SwapViewModel

class SwapSetTokensRoutine(
    private val viewModel: SwapViewModel,
    private val pairId: Long,
    private val amount: Long
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        try {
            val selectedToken = dataOrThrow(
                viewModel.tokenRepo.getToken(pairId)
            )
            val lpInfo = dataOrThrow(
                viewModel.tokenRepo.getLpInfo(selectedToken.id, amount)
            )

            val priceInfo = dataOrThrow(
                viewModel.tokenRepo.getPairPrice(lpInfo.token.id)
            )
            // Reached only when all three lookups succeed; on failure selectedTokenIn keeps its
            // old value.
            viewModel.selectedTokenIn.postValue(Result.Success(selectedToken))
            viewModel.pairPriceState.postValue(Result.Success(PoolReserves(lpInfo, priceInfo)))

        } catch (e: Exception) {
            AppUtils.logException(e)
            viewModel.pairPriceState.postValue(Result.Error(e))
            scope.launch(Dispatchers.Main) {
                Toast.makeText(
                    viewModel.context,
                    e.message ?: "unknown error",
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }
}
