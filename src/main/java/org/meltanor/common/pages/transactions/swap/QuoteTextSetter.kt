/*
 * Observer that formats SwapConfirmData into String text for a MediatorLiveData target, with the
 * variant choosing the text. Null data shows text_none from the view model's context, so viewModel
 * must be a SwapViewModel.
 */
package org.meltanor.common.pages.transactions.swap

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import app.swap.SwapConfirmData
import app.utils.AppUtils
import org.meltanor.walletv2.R
import java.math.BigDecimal
import app.swap.estimateRate
import app.swap.amountOutMinDecimal

// Variant 0 sets the estimated rate text, variant 1 the price impact text, variant 2 the minimum output text.
class QuoteTextSetter<T>(
    private val variant: Int,
    private val target: Any,
    private val viewModel: Any
) : Observer<T> {
    override fun onChanged(value: T) {
        when (variant) {
            0 -> {
                (target as MediatorLiveData<String>).value = (value as SwapConfirmData?)?.takeIf {
                    // A zero estimated rate is treated like missing data and shows text_none;
                    // otherwise the text is 1, the input symbol, "=", the rounded rate and the
                    // output symbol.
                    it.estimateRate != BigDecimal.ZERO
                }?.run {
                    "1${tokenIn.symbol}=${AppUtils.formatRoundedDefault(estimateRate)}${tokenOut.symbol}"
                } ?: (viewModel as SwapViewModel).context.getString(R.string.text_none)
            }

            1 -> {
                (target as MediatorLiveData<String>).value = (value as SwapConfirmData?).let {
                    if (it == null) (viewModel as SwapViewModel).context.getString(R.string.text_none)
                    else {
                        when {
                            // Price impact is a fraction, so 0.0001 is 0.01%; for example, 0.00005
                            // shows "<0.01%", while 0.0123 is formatted as a percentage with two
                            // decimals.
                            it.priceImpact < 0.0001 -> "<0.01%"
                            else -> AppUtils.formatPercentDefault(it.priceImpact, 2)
                        }
                    }
                }
            }

            2 -> {
                (target as MediatorLiveData<String>).value = (value as SwapConfirmData?).let {
                    // The minimum output is rounded with default formatting and followed by the
                    // output token's symbol.
                    if (it == null) (viewModel as SwapViewModel).context.getString(R.string.text_none)
                    else "${AppUtils.formatRoundedDefault(it.amountOutMinDecimal)}${it.tokenOut.symbol}"
                }

            }

            else -> throw NullPointerException()
        }
    }
}
