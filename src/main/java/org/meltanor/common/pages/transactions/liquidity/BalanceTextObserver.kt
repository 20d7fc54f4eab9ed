/*
 * Turns a RemoveLiquidityMeta result into one of five display strings for the remove-liquidity
 * page, chosen by the tag given at construction. Each instance writes only into its own
 * MediatorLiveData, so each text field needs its own observer. An Error becomes a "none" text and
 * a Success is cast to RemoveLiquidityMeta and formatted. Any other kind of Result, or null,
 * leaves the current value untouched. The text comes from string resources reached through the
 * view model's context.
 */
package org.meltanor.common.pages.transactions.liquidity

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import java.math.RoundingMode
import app.utils.formatRoundedDefault
import app.upgrade.state.Result
import org.meltanor.walletv2.R
import app.liquidity.ui.RemoveLiquidityMeta

/**
 * Tag 0 is the LP token balance, 1 and 2 are the available amounts of token A and B, 3 is the
 * price of A in B and 4 is the price of B in A. Any other tag throws NullPointerException on the
 * first emission, not at construction.
 */
class BalanceTextObserver<T : Any?>(
    val tag: Int,
    val liveData: MediatorLiveData<String?>,
    val model: RemoveLiquidityViewModel
) : Observer<T> {
    override fun onChanged(o: T?) {
        when (tag) {
            0 -> {
                when (o) {
                    is Result.Error -> {
                        // The label and the none text are joined with ": ", so the line keeps the
                        // same shape as the success case.
                        liveData.value = "${model.context.getString(R.string.lp_token)}: " +
                                model.context.getString(R.string.text_none)
                    }
                    is Result.Success<*> -> {
                        val meta = o.data as RemoveLiquidityMeta
                        // Success data must be a RemoveLiquidityMeta, or the cast throws
                        // ClassCastException.
                        val lpBalance = meta.findLpBalance()
                        liveData.value = "${model.context.getString(R.string.lp_token)}: " +
                                formatRoundedDefault(lpBalance.balanceFormatted, 6, null, 2)
                    }
                }
            }
            1 -> {
                when (o) {
                    is Result.Error -> {
                        liveData.value = String.format(
                            model.context.getString(R.string.pattern_available),
                            model.context.getString(R.string.text_none)
                        )
                    }
                    is Result.Success<*> -> {
                        val meta = o.data as RemoveLiquidityMeta
                        val availableA = meta.computeAmountA()
                        // The pattern_available resource is filled with the formatted amount, and
                        // then two spaces and the token A symbol are appended outside the pattern.
                        liveData.value = "${
                            String.format(
                                model.context.getString(R.string.pattern_available),
                                formatRoundedDefault(availableA, 6, null, 2)
                            )}  ${meta.lpComplete.tokenA.symbol}"
                    }
                }
            }
            2 -> {
                when (o) {
                    is Result.Error -> {
                        liveData.value = String.format(
                            model.context.getString(R.string.pattern_available),
                            model.context.getString(R.string.text_none)
                        )
                    }
                    is Result.Success<*> -> {
                        val meta = o.data as RemoveLiquidityMeta
                        val availableB = meta.computeAmountB()
                        liveData.value = "${
                            String.format(
                                model.context.getString(R.string.pattern_available),
                                formatRoundedDefault(availableB, 6, null, 2)
                            )}  ${meta.lpComplete.tokenB.symbol}"
                    }
                }
            }
            3 -> {
                when (o) {
                    is Result.Error -> {
                        liveData.value = model.context.getString(R.string.text_none)
                    }
                    is Result.Success<*> -> {
                        val meta = o.data as RemoveLiquidityMeta
                        val pair = meta.lpComplete
                        val tokenA = pair.tokenA
                        val tokenB = pair.tokenB
                        // The price of one token A in token B is amountB divided by amountA. It
                        // stays null when hasValidPrices is false, and only a non-null quotient is
                        // passed to formatRoundedDefault.
                        val priceDecimal =
                            (if (!meta.hasValidPrices) null else {
                                val decimalsA = tokenA.decimals
                                val decimalsB = tokenB.decimals

                                val numerator = meta.amountB
                                val denominator = meta.amountA

                                // The scale is the larger of the two token decimals. For example,
                                // decimalsA 6 and decimalsB 18 give 18, so amountB 3 over amountA
                                // 2 yields 1.5 written with 18 digits. A zero amountA makes divide
                                // throw ArithmeticException.
                                val precision = if (decimalsA < decimalsB) decimalsB else decimalsA
                                numerator.divide(denominator, precision, RoundingMode.HALF_DOWN)
                            })?.let { formatRoundedDefault(it, 6, null, 2) }

                        // The text is "1", the token A symbol, "=", the price and the token B
                        // symbol, with no spaces between them.
                        liveData.value = "1${tokenA.symbol}=$priceDecimal${tokenB.symbol}"
                    }
                }
            }
            4 -> {
                when (o) {
                    is Result.Error -> {
                        liveData.value = model.context.getString(R.string.text_none)
                    }
                    is Result.Success<*> -> {
                        val meta = o.data as RemoveLiquidityMeta
                        val pair = meta.lpComplete
                        val tokenA = pair.tokenA
                        val tokenB = pair.tokenB
                        val priceDecimal =
                            (if (!meta.hasValidPrices) null else {
                                val decimalsA = tokenA.decimals
                                val decimalsB = tokenB.decimals

                                // Tag 4 swaps numerator and denominator, which gives the price of
                                // one token B in token A under the same scale rule. For example,
                                // amountA 3 over amountB 2 is 1.5.
                                val numerator = meta.amountA
                                val denominator = meta.amountB

                                val precision = if (decimalsA < decimalsB) decimalsB else decimalsA
                                numerator.divide(denominator, precision, RoundingMode.HALF_DOWN)
                            })?.let { formatRoundedDefault(it, 6, null, 2) }

                        liveData.value = "1${tokenB.symbol}=$priceDecimal${tokenA.symbol}"
                    }
                }
            }
            else -> throw NullPointerException()
        }
    }
}
