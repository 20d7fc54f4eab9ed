/*
 * Finds the selected token's entry in a layer balance and publishes it.
 */
package org.meltanor.common.pages.transactions.transfer

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import app.repository.LayerBalance
import app.repository.TokenBalance
import app.upgrade.Tuple2
import org.meltanor.common.app.data.Token
import java.math.BigDecimal
import java.math.BigInteger

class TokenBalanceObserver constructor(
    private val target: MediatorLiveData<TokenBalance>
) : Observer<Tuple2<Token, LayerBalance>> {
    override fun onChanged(o: Tuple2<Token, LayerBalance>) {
        val token = o.first
        // Only entries that are TokenBalance take part in the search.
        val list = o.second.tokenBalances.filterIsInstance<TokenBalance>()
        // A token with no entry gets an all-zero balance. This way the target still updates
        // instead of keeping the previous token's balance.
        target.value = list.find { it.token.id == token.id } ?: TokenBalance(token,
            BigInteger.ZERO,
            BigDecimal.ZERO,
            BigDecimal.ZERO)
    }
}
