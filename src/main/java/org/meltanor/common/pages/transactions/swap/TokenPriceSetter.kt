/*
 * Observer that derives a pool's counterpart token from a pair of Results and writes it to a Token
 * target.
 */
package org.meltanor.common.pages.transactions.swap

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import app.swap.SwapLpMeta
import app.upgrade.Tuple2
import app.upgrade.state.Result
import org.meltanor.common.app.data.Token
import app.upgrade.v1
import app.upgrade.v2

class TokenPriceSetter(
    private val target: MediatorLiveData<Token?>
) : Observer<Tuple2<Result<*>, Result<*>>> {
    override fun onChanged(value: Tuple2<Result<*>, Result<*>>) {
        // Only the second Result decides: Loading keeps the current value, while Error and a
        // Success without a pool set null.
        when(val data = value.v2) {
            is Result.Loading -> {
                return
            }
            is Result.Error -> {
                null
            }
            is Result.Success -> {
                (data.data as SwapLpMeta?)?.let {
                    // The first Result must then be a Success holding the input token, or the cast
                    // throws.
                    val tokenIn = (value.v1 as Result.Success<Token>).data
                    it.counterToken(tokenIn)
                }
            }
        }.let {
            target.value = it
        }
    }
}
