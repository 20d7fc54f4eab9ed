/*
 * Assembles a RemoveLiquidityMeta from a successful five-value tuple, and passes any other input
 * through unchanged.
 */
package org.meltanor.common.pages.transactions.liquidity

import androidx.arch.core.util.Function
import java.math.BigDecimal
import org.meltanor.common.app.data.PairPrice
import app.repository.LayerBalance
import app.repository.LpCompleteInfo
import app.repository.TokenBalance
import org.meltanor.common.utils.Quintuple
import app.upgrade.state.Result
import app.liquidity.ui.RemoveLiquidityMeta

class PairPriceMapper<I : Any?, O : Any?> : Function<I, O> {
    @Suppress("UNCHECKED_CAST")
    override fun apply(input: I): O {
        return when (input) {
            is Result.Success<*> -> {
                // Slippage goes through Double.toString before BigDecimal, so 0.5 becomes exactly
                // 0.5 rather than the binary expansion that BigDecimal(Double) would give.
                val tuple = input.data as Quintuple<*, *, *, *, *>
                // The tuple order is pair, LP balance, pair price, fee balance and slippage, so
                // the fourth slot fills feeBalance and the fifth fills slippage.
                val value = Result.Success(
                    RemoveLiquidityMeta(
                        pair = tuple.first as LpCompleteInfo,
                        lpBalance = tuple.second as LayerBalance,
                        pairPrice = tuple.third as PairPrice,
                        slippage = BigDecimal((tuple.fifth as Number).toDouble().toString()),
                        feeBalance = tuple.fourth as TokenBalance
                    )
                )
                value
            }
            else -> input
        } as O
    }
}
