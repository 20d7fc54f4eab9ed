/*
 * Maps a successful (fee token id, token list, TransFee) result to the remove-liquidity fee
 * expressed in a chosen token, and passes any other input through unchanged. The fee token is the
 * token with the preferred id if that token is priced, otherwise the first priced token.
 */
package org.meltanor.common.pages.transactions.liquidity

import androidx.arch.core.util.Function
import java.math.BigDecimal
import java.math.RoundingMode
import org.meltanor.common.app.data.TokenWithPrice
import org.meltanor.common.app.data.TransFee
import app.repository.TokenBalance
import app.upgrade.Tuple3
import app.upgrade.state.Result

class FeeAmountMapper<I : Any?, O : Any?> : Function<I, O> {
    @Suppress("UNCHECKED_CAST")
    override fun apply(input: I): O {
        return when (input) {
            is Result.Success<*> -> {
                val tuple = input.data as Tuple3<*, *, *>
                val feeTokenId = (tuple.first as Number).toLong()
                val tokenList = tuple.second as List<TokenWithPrice>
                val removeFee = (tuple.third as TransFee).feeRemoveLiquidity

                // only tokens with a positive price can pay the fee
                val pricedTokens = tokenList.filter { it.priceDecimal > BigDecimal.ZERO }
                // The first priced token is used when the preferred id is absent or unpriced. With
                // no priced token at all, the result is an Error.
                val feeToken = pricedTokens.firstOrNull { it.id == feeTokenId }
                    ?: pricedTokens.firstOrNull()

                if (feeToken != null) {
                    // The fee value is divided by the token price at the token's decimals,
                    // rounding HALF_DOWN. For example, fee 0.5 at price 2.0 with 6 decimals gives
                    // 0.250000.
                    val decimal = removeFee.divide(
                        feeToken.priceDecimal,
                        feeToken.decimals,
                        RoundingMode.HALF_DOWN
                    )
                    val amount = feeToken.intoAmount(decimal)

                    // TokenBalance gets the token, the intoAmount result, the decimal amount and
                    // the original fee value, in that order.
                    Result.Success(
                        TokenBalance(
                            feeToken.token, amount,
                            decimal, removeFee
                        )
                    )
                } else {
                    Result.Error(IllegalStateException("no valid fee token"))
                }
            }
            else -> input
        } as O
    }
}
