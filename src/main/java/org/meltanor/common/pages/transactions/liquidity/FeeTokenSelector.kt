/*
 * Picks the token that pays the add-liquidity fee and converts the fee value into an amount of
 * that token. Loading and Error pass through unchanged.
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
import app.upgrade.component1
import app.upgrade.component2
import app.upgrade.component3

class FeeTokenSelector : Function<Result<Tuple3<Long, List<TokenWithPrice>, TransFee>>, Result<TokenBalance>> {
    override fun apply(a: Result<Tuple3<Long, List<TokenWithPrice>, TransFee>>) = when (a) {
        is Result.Loading -> a
        is Result.Error -> a
        is Result.Success -> {
            val (feeTokenId, candidates, trans) = a.data
            val feeUsd = trans.feeAddLiquidity

            // only tokens with a positive price can pay the fee
            val valid = candidates.filter { it.priceDecimal > BigDecimal.ZERO }
            // The configured fee token is used only if it is among the priced candidates;
            // otherwise the last priced candidate is taken. No priced candidate at all yields an
            // Error.
            val feeToken = valid.find { it.id == feeTokenId } ?: valid.lastOrNull()

            if (feeToken == null) {
                Result.Error(IllegalStateException("no valid fee token"))
            } else {
                // The divisor is a price the filter keeps above zero, and the token's decimals set
                // the scale. For example, a fee of 2 at price 4 with 6 decimals gives 0.500000.
                val fee = feeUsd.divide(feeToken.priceDecimal, feeToken.decimals, RoundingMode.HALF_DOWN)
                val feeWei = feeToken.intoAmount(fee)
                Result.Success(TokenBalance(feeToken.token, feeWei, fee, feeUsd))
            }
        }
    }
}
