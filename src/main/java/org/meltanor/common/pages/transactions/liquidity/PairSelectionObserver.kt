/*
 * Combines the metadata result with the two entered amounts into AddLiquidityConfirmData for the
 * target.
 */
package org.meltanor.common.pages.transactions.liquidity

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import java.math.BigDecimal
import app.upgrade.Tuple2
import app.upgrade.state.Result
import app.liquidity.ui.AddLiquidityConfirmData
import app.liquidity.ui.AddLiquidityMetaData

class PairSelectionObserver(private val targetLiveData: MediatorLiveData<AddLiquidityConfirmData?>) :
    Observer<Tuple2<Result<AddLiquidityMetaData>, Tuple2<BigDecimal, BigDecimal>>> {
    override fun onChanged(tuple: Tuple2<Result<AddLiquidityMetaData>, Tuple2<BigDecimal, BigDecimal>>) {
        tuple.let {
            val r1 = it.first
            val amounts = it.second

            targetLiveData.value = when {
                // Confirm data needs a successful result that carries pool metadata. Loading,
                // Error or a missing pool all publish null, which clears any earlier confirm data.
                r1 is Result.Success && r1.data.lpMeta != null -> AddLiquidityConfirmData(
                    r1.data,
                    amounts.first,
                    amounts.second
                )
                else -> null
            }
        }
    }
}
