/*
 * Converts a fee amount into a balance held in a fee token. It takes the amount, a priced token
 * list and a preferred token id, picks a token, and divides the amount by that token's price.
 */
package org.meltanor.common.pages.transactions.transfer

import android.widget.Toast
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import app.repository.TokenBalance
import app.upgrade.Tuple3
import org.meltanor.common.app.data.TokenWithPrice
import java.math.BigDecimal
import java.math.RoundingMode

class FeeAmountObserver constructor(
    private val target: MediatorLiveData<TokenBalance>,
    private val model: TransferL2ViewModel
) : Observer<Any> {
    override fun onChanged(o: Any) {
        o as Tuple3<BigDecimal, List<TokenWithPrice>, Long>
        val amount = o.first
        // Tokens priced at zero or below are dropped, so the division never divides by zero.
        val list = o.second.filter { it.priceDecimal > BigDecimal.ZERO }
        val targetId = o.third
        // If the preferred id has no priced entry, the first priced token is used instead.
        val price = list.find { it.id == targetId } ?: list.firstOrNull()
        // When no token has a price, the target keeps its previous value.
        if (price == null) {
            Toast.makeText(model.context, "fee error", Toast.LENGTH_SHORT).show()
            return
        }
        val token = price.token
        // For example, 3 divided by a price of 2 at 2 decimals gives 1.50. HALF_DOWN rounds a tie
        // such as 0.125 down to 0.12.
        val value = amount.divide(price.priceDecimal, token.decimals, RoundingMode.HALF_DOWN)
        target.value = token.intoAmount(value).let {
            TokenBalance(token, it, value, amount)
        }
    }
}
