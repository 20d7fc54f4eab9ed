/*
 * Observer that turns each SwapConfirmData emission into one display value for a MediatorLiveData
 * target, with the variant choosing which value. The target is cast on every change, so its
 * element type must match the variant.
 */
package org.meltanor.common.pages.transactions.swap

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import app.swap.SwapConfirmData
import app.utils.AppUtils
import org.meltanor.walletv2.R

// Variant 0 sets the minimum output amount text, variant 1 the button background for the price impact.
class AmountTextSetter<T>(
    private val variant: Int,
    private val target: Any
) : Observer<T> {
    override fun onChanged(value: T) {
        when (variant) {
            0 -> {
                (target as MediatorLiveData<String>).value = (value as SwapConfirmData?).let {
                    val minAmountOut = it?.minAmountOut
                    // Null data or a null minimum output both show "0"; otherwise the amount is
                    // rounded using the output token's decimals.
                    if (it == null || minAmountOut == null) "0"
                    else AppUtils.formatRoundedDefault(minAmountOut, it.tokenOut.decimals)
                }
            }
            1 -> {
                (target as MediatorLiveData<Int>).value = (value as SwapConfirmData?).let {
                    if (it == null) R.drawable.btn_gradient_dark_blue
                    else {
                        when {
                            // Price impact is a fraction: 0.02 keeps dark blue, 0.04 gives the
                            // notice style, and 0.05 or more gives the danger style.
                            it.priceImpact < 0.03 -> R.drawable.btn_gradient_dark_blue
                            it.priceImpact < 0.05 -> R.drawable.btn_notice
                            else -> R.drawable.btn_danger
                        }
                    }
                }
            }
            else -> throw NullPointerException()
        }
    }
}
