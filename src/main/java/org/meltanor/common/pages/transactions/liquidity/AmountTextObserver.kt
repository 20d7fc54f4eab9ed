/*
 * Writes a token balance into the given MediatorLiveData as the rounded amount, a space and the
 * token symbol, each time a successful result arrives.
 */
package org.meltanor.common.pages.transactions.liquidity

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import app.utils.formatRoundedDefault
import app.repository.TokenBalance
import app.upgrade.state.Result

class AmountTextObserver<T : Any?>(
    val liveData: MediatorLiveData<String?>
) : Observer<T> {
    override fun onChanged(result: T?) {
        // Only a Success updates the text. Errors, other states and null keep the last shown
        // value. The data must be a TokenBalance, or the cast throws ClassCastException.
        if (result is Result.Success<*>) {
            val balance = result.data as TokenBalance
            liveData.value =
                StringBuilder()
                    .append(formatRoundedDefault(balance.amountDecimal, 6, null, 2))
                    .append(' ')
                    .append(balance.token.symbol)
                    .toString()
        }
    }
}
