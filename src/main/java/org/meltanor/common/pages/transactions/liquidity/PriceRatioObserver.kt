/*
 * Computes a provisional rate text from the two entered amounts for a String MediatorLiveData. It
 * reads the token pair from the current metaResult of the AddLiquidityViewModel, not from the
 * observed value. It writes only when pool metadata exists and hasValidPrice is false; otherwise
 * the target keeps what it held. Branch 0 prices token1 in the other token, and branch 1 does the
 * reverse.
 */
package org.meltanor.common.pages.transactions.liquidity

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import java.math.BigDecimal
import java.math.RoundingMode
import app.utils.dataOrNull
import app.utils.formatRoundedDefault
import app.upgrade.Tuple2

/**
 * Derives the pair price from the entered amounts while the pool has no valid price;
 * [index] selects the direction of the ratio.
 */
class PriceRatioObserver<T>(
    private val index: Int,
    private val target: Any,
    private val viewModel: Any
) : Observer<T> {
    override fun onChanged(t: T) {
        when (index) {
            0 -> {
                val tuple = t as Tuple2<BigDecimal, BigDecimal>
                (viewModel as AddLiquidityViewModel).metaResult.value?.let {
                    it.dataOrNull()?.let { metaData ->
                        val lpMeta = metaData.lpMeta
                        if (lpMeta != null && !lpMeta.hasValidPrice) {
                            val token1 = metaData.token1
                            val token2 = lpMeta.getOtherToken(token1)
                            // Both amounts must be non-zero, which avoids dividing by zero. If
                            // either is zero, the text shows a rate of 0.
                            val text =
                                (tuple.first.compareTo(BigDecimal.ZERO) != 0 && tuple.second.compareTo(
                                    BigDecimal.ZERO
                                ) != 0).let { hasPriceCalculated ->
                                    if (hasPriceCalculated) {
                                        // Divides the second amount by the first at 10 decimals
                                        // with HALF_DOWN, then formats to 6. For example, amounts
                                        // 4 and 10 give 2.5000000000, so one token1 reads as 2.5
                                        // token2.
                                        val price1 = tuple.second.divide(
                                            tuple.first,
                                            10,
                                            RoundingMode.HALF_DOWN
                                        )
                                        val price2 = price1.formatRoundedDefault(6)
                                        "1${token1.symbol}=$price2${token2.symbol}"
                                    } else {
                                        "1${token1.symbol}=0${token2.symbol}"
                                    }
                                }

                            (target as MediatorLiveData<String>).value = text
                        }
                    }
                }
            }
            1 -> {
                val tuple = t as Tuple2<BigDecimal, BigDecimal>
                (viewModel as AddLiquidityViewModel).metaResult.value?.let {
                    it.dataOrNull()?.let { metaData ->
                        val lpMeta = metaData.lpMeta
                        if (lpMeta != null && !lpMeta.hasValidPrice) {
                            val token1 = metaData.token1
                            val token2 = lpMeta.getOtherToken(token1)
                            val text =
                                (tuple.first.compareTo(BigDecimal.ZERO) != 0 && tuple.second.compareTo(
                                    BigDecimal.ZERO
                                ) != 0).let { hasPriceCalculated ->
                                    if (hasPriceCalculated) {
                                        // The reverse of branch 0: the first amount over the
                                        // second, so amounts 4 and 10 give 0.4000000000, and the
                                        // text names token2 first.
                                        val price1 = tuple.first.divide(
                                            tuple.second,
                                            10,
                                            RoundingMode.HALF_DOWN
                                        )
                                        val price2 = price1.formatRoundedDefault(6)
                                        "1${token2.symbol}=$price2${token1.symbol}"
                                    } else {
                                        "1${token2.symbol}=0${token1.symbol}"
                                    }
                                }

                            (target as MediatorLiveData<String>).value = text
                        }
                    }
                }
            }
            else -> throw NullPointerException()
        }
    }
}
