/*
 * Converts a Result of a five-part tuple into a Result of AddLiquidityMetaData. Loading and Error
 * pass through unchanged. On Success, the metadata is built from the token, layer balance, Double
 * price, optional pool metadata and fee balance, in the constructor's own order.
 */
package org.meltanor.common.pages.transactions.liquidity

import androidx.arch.core.util.Function
import java.math.BigDecimal
import org.meltanor.common.app.data.Token
import app.repository.LayerBalance
import app.repository.TokenBalance
import app.upgrade.Tuple5
import app.upgrade.state.Result
import app.liquidity.ui.AddLiquidityLpMeta
import app.liquidity.ui.AddLiquidityMetaData
import app.upgrade.component1
import app.upgrade.component2
import app.upgrade.component3
import app.upgrade.component4
import app.upgrade.component5

class QuotePreviewMapper :
    Function<Result<Tuple5<Token, LayerBalance, AddLiquidityLpMeta?, Double, TokenBalance>>, Result<AddLiquidityMetaData>> {
    override fun apply(a: Result<Tuple5<Token, LayerBalance, AddLiquidityLpMeta?, Double, TokenBalance>>): Result<AddLiquidityMetaData> {
        return when (a) {
            is Result.Loading -> a
            is Result.Error -> a
            is Result.Success -> {
                val (token, layerBalance, lpMeta, price, feePrice) = a.data
                // The Double goes through its string form, so 0.1 becomes BigDecimal 0.1 rather
                // than the long binary expansion that BigDecimal(0.1) would hold.
                Result.Success(
                    AddLiquidityMetaData(
                        token,
                        layerBalance,
                        BigDecimal("$price"),
                        lpMeta,
                        feePrice
                    )
                )
            }
        }
    }
}
