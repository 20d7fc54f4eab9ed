/*
 * Publishes data from successful Results to a MediatorLiveData and leaves the target unchanged for
 * any other Result. Branch 0 passes the data as is, and branch 1 formats a TokenBalance.
 */
package org.meltanor.common.pages.transactions.liquidity

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import app.utils.formatRoundedDefault
import app.repository.TokenBalance
import app.upgrade.state.Result

/**
 * Publishes successful results; [index] selects raw data or a formatted amount.
 */
class ResultAmountObserver<T>(private val index: Int, private val target: Any) : Observer<T> {
    override fun onChanged(t: T) {
        when (index) {
            0 -> {
                val result = t as Result<*>
                if (result is Result.Success) {
                    (target as MediatorLiveData<Any?>).value = result.data
                }
            }
            1 -> {
                when (val result = t as Result<*>) {
                    is Result.Success -> {
                        (result.data as TokenBalance).let {
                            // The amount is rounded to 6 digits with a space before the symbol,
                            // unlike the plain, unspaced balance text of ExchangeRateObserver.
                            val limitAmount = it.amountDecimal.formatRoundedDefault(6)
                            (target as MediatorLiveData<String>).value = "$limitAmount ${it.token.symbol}"
                        }
                    }
                    else -> {}
                }
            }
            else -> throw NullPointerException()
        }
    }
}
