/*
 * Converts a Result holding a four-part tuple into a Result holding SwapMetaData, leaving
 * non-success states as they are.
 */
package org.meltanor.common.pages.transactions.swap

import androidx.arch.core.util.Function
import app.repository.LayerBalance
import app.swap.SwapLpMeta
import app.swap.SwapMetaData
import app.upgrade.Tuple4
import app.upgrade.state.Result
import org.meltanor.common.app.data.Token

class QuoteAmountMapper : Function<Result<*>, Result<*>> {
    override fun apply(input: Result<*>): Result<*> {
        return when (input) {
            is Result.Loading, is Result.Error -> input
            is Result.Success -> {
                // The tuple order is token, balance, pool metadata, slippage; the pool may be
                // null.
                val tuple4 = input.data as Tuple4<Token, LayerBalance, SwapLpMeta?, Double>
                // Slippage goes through its decimal string, so 0.005 becomes BigDecimal 0.005
                // rather than the binary expansion of the double.
                Result.Success(SwapMetaData(
                    tokenIn = tuple4.first,
                    balance = tuple4.second,
                    slippage = tuple4.fourth.toString().toBigDecimal(),
                    lpMeta = tuple4.third
                ))
            }
        }
    }
}
