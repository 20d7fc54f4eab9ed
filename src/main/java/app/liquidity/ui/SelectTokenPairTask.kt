/*
 * Looks up the pair for two tokens and then that pair's price. It publishes an AddLiquidityLpMeta,
 * or a success result holding null when either lookup fails, after showing a short toast.
 */
package app.liquidity.ui

import android.widget.Toast
import app.upgrade.state.Result
import app.utils.dataOrNull
import org.meltanor.common.app.data.Token
import org.meltanor.common.pages.transactions.liquidity.AddLiquidityViewModel

class SelectTokenPairTask(
    private val viewModel: AddLiquidityViewModel,
    private val tokenA: Token, private val tokenB: Token
) {
    suspend fun invoke() {
        val status = viewModel.tokenRepository.fetchPair(tokenA.id, tokenB.id)
        val pair = dataOrNull(status)
        if (pair == null) {
            Toast.makeText(viewModel.context, "error pair", Toast.LENGTH_SHORT).show()
            viewModel.lpMetaLiveData.value = Result.Success(null)
            return
        }
        val result = viewModel.tokenRepository.fetchPairPrice(pair.pair.id)
        val price = dataOrNull(result)
        // A missing price only shows a warning. The code goes on and posts Success with a null
        // meta, the same result as a missing pair.
        if (price == null) {
            Toast.makeText(viewModel.context, "get pair price error", Toast.LENGTH_SHORT).show()
        }
        val lpMeta = if (price != null)
            AddLiquidityLpMeta(pair, price)
        else null

        viewModel.lpMetaLiveData.value = Result.Success(lpMeta)
    }
}
