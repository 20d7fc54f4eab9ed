/*
 * Packs a successful (meta, amounts) pair into RemoveLiquidityConfirmData for confirmation, and
 * passes any other input through unchanged.
 */
package org.meltanor.common.pages.transactions.liquidity

import androidx.arch.core.util.Function
import java.math.BigDecimal
import app.upgrade.Tuple2
import app.upgrade.Tuple4
import app.upgrade.state.Result
import app.liquidity.ui.RemoveLiquidityConfirmData
import app.liquidity.ui.RemoveLiquidityMeta

class RemoveAmountMapper<I : Any?, O : Any?> : Function<I, O?> {
    @Suppress("UNCHECKED_CAST")
    override fun apply(input: I?): O? {
        return when (input) {
            is Result.Success<*> -> {
                val tuple = input.data as Tuple2<*, *>
                // The inner Tuple4 must hold four BigDecimals, in the order amountA, amountB,
                // expectedRemovedAmount, minLpRequire. The first element must be a
                // RemoveLiquidityMeta. A wrong type throws ClassCastException.
                val amounts = tuple.second as Tuple4<*, *, *, *>
                Result.Success(
                    RemoveLiquidityConfirmData(
                        meta = tuple.first as RemoveLiquidityMeta,
                        amountA = amounts.first as BigDecimal,
                        amountB = amounts.second as BigDecimal,
                        expectedRemovedAmount = amounts.third as BigDecimal,
                        minLpRequire = amounts.fourth as BigDecimal
                    )
                )
            }
            else -> input
        } as? O
    }
}
