/*
 * Observer that turns a metadata Result into String text for a MediatorLiveData target, with the
 * variant choosing pool rate or balance. Error shows text_none from the SwapViewModel's context
 * and a Success is formatted. Null or Loading leave the target's current text untouched.
 */
package org.meltanor.common.pages.transactions.swap

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import app.swap.SwapMetaData
import app.upgrade.state.Result
import app.utils.AppUtils
import org.meltanor.walletv2.R
import java.math.RoundingMode

// Variant 0 sets the pool rate text of the input token, variant 1 the input token balance text.
class RateTextSetter<T>(
    private val variant: Int,
    private val target: Any,
    private val viewModel: Any
) : Observer<T> {
    override fun onChanged(value: T) {
        when (variant) {
            0 -> {
                (target as MediatorLiveData<String>).let { data ->
                    val res = value as Result<*>?

                    if (res is Result.Error) {
                        data.value = (viewModel as SwapViewModel).context.getString(R.string.text_none)
                    }
                    // A missing pool and a pool without reserves both end in text_none.
                    if (res is Result.Success) {
                        val swapMetaData = res.data as SwapMetaData
                        val lpMeta = swapMetaData.lpMeta
                        val rate = if (lpMeta == null) {
                            (viewModel as SwapViewModel).context.getString(R.string.text_none)
                        } else {
                            // The rate is the other token's reserve divided by the input token's
                            // reserve, at a scale equal to the larger of the two pool tokens'
                            // decimals, rounding half down. For decimals 6 and 18, a reserve of
                            // 4000 against 2 gives 2000 at scale 18.
                            val rate = if (!lpMeta.hasReserves) null
                            else lpMeta.counterReserveOf(swapMetaData.tokenIn)
                                .divide(lpMeta.reserveOf(swapMetaData.tokenIn), maxOf(lpMeta.lpComplete.tokenA.decimals, lpMeta.lpComplete.tokenB.decimals), RoundingMode.HALF_DOWN)

                            if (rate != null) {
                                // The rate is shown to six places, and lpMeta cannot be null on
                                // this branch. counterToken supplies the other symbol, giving text
                                // of the form 1A=2000B.
                                val data1 = res.data as SwapMetaData
                                "1${data1.tokenIn.symbol}=${AppUtils.formatRoundedDefault(rate, 6)}" +
                                        data1.lpMeta!!.counterToken(data1.tokenIn).symbol
                            } else {
                                (viewModel as SwapViewModel).context.getString(R.string.text_none)
                            }
                        }
                        data.value = rate
                    }
                }
            }
            1 -> {
                (target as MediatorLiveData<String>).let { data ->
                    val res = value as Result<*>?

                    if (res is Result.Error) {
                        data.value = (viewModel as SwapViewModel).context.getString(R.string.text_none)
                    }
                    if (res is Result.Success) {
                        // Balance text is the rounded amount of the token found by
                        // findTokenBalance, followed by that token's symbol.
                        val tokenBalance = (res.data as SwapMetaData).findTokenBalance()
                        data.value =
                            "${AppUtils.formatRoundedDefault(tokenBalance.amountDecimal)}${tokenBalance.token.symbol}"
                    }
                }
            }
            else -> throw NullPointerException()
        }
    }
}
