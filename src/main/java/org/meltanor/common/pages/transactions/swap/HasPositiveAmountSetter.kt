/*
 * Observer that computes a Boolean flag from a Result and writes it to a Boolean MediatorLiveData,
 * with the variant choosing the test; other variants throw NullPointerException.
 */
package org.meltanor.common.pages.transactions.swap

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import app.swap.SwapMetaData
import app.upgrade.state.Result
import java.math.BigDecimal

// Variant 0 tells whether a pool exists and the input balance is positive, variant 1 whether a result is loading.
class HasPositiveAmountSetter<T>(
    private val variant: Int,
    private val target: Any
) : Observer<T> {
    override fun onChanged(value: T) {
        when(variant) {
            0 -> {
                // Null, Loading and Error all give false; a Success needs a pool and an input
                // balance strictly above zero, so a zero balance also gives false.
                val res = value as Result<*>?
                (target as MediatorLiveData<Boolean>).value = (
                        res is Result.Success
                                && (res.data as SwapMetaData).lpMeta != null
                                && (res.data as SwapMetaData).findTokenBalance().amountDecimal > BigDecimal.ZERO
                        )
            }
            // Only Loading gives true; null is not Loading, so it gives false.
            1 -> {
                (target as MediatorLiveData<Boolean>).value = value as Result<*>? is Result.Loading
            }
            else -> throw NullPointerException()
        }
    }
}
