/*
 * Turns a pair of results, a base token and liquidity-pool metadata, into the pool's other token
 * and writes it into the target LiveData.
 */
package org.meltanor.common.pages.transactions.liquidity

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.liquidity.ui.AddLiquidityLpMeta
import app.upgrade.Tuple2
import app.upgrade.state.Result
import org.meltanor.common.app.data.Token

class AddLiquidityTokenObserver(private val target: MutableLiveData<Token?>) :
        Observer<Tuple2<Result<Token>, Result<AddLiquidityLpMeta?>>> {
    override fun onChanged(p0: Tuple2<Result<Token>, Result<AddLiquidityLpMeta?>>) {
        val baseResult = p0.first
        val lpResult = p0.second
        val token: Token? = when (lpResult) {
            is Result.Loading -> {
                // Returning skips the write below, so the target keeps its last token while
                // loading.
                return
            }
            is Result.Error -> {
                null
            }
            is Result.Success -> {
                // A successful metadata result needs the base result to be a success too. Null
                // metadata gives a null token.
                lpResult.data?.getOtherToken((baseResult as Result.Success<Token>).data)
            }
        }
        target.value = token
    }
}
