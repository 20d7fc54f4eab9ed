/*
 * Feeds pair-price results for the user's LP positions into a mediator LiveData. Loading and Error
 * results pass straight through. A Success takes the LP balances out of the layer balance and
 * starts a coroutine, which is given this observer and those balances.
 */
package org.meltanor.common.pages.transactions.liquidity

import androidx.lifecycle.MediatorLiveData
import app.liquidity.ui.RelatedPairPricesCoroutine
import app.repository.LayerBalance
import app.upgrade.state.Result
import androidx.lifecycle.Observer
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope
import org.meltanor.common.app.data.PairPrice
import app.repository.lpBalances
import app.liquidity.ui.run

class PositionListObserver(
    val target: MediatorLiveData<Result<Map<Long, PairPrice>>>,
    val model: LiquidityViewModel
) : Observer<Result<LayerBalance>> {
    override fun onChanged(it: Result<LayerBalance>) {
        when (it) {
            is Result.Loading -> {
                target.value = it
            }
            is Result.Error -> {
                target.value = it
            }
            is Result.Success -> {
                val lpBalances = it.data.lpBalances()
                // viewModelScope cancels this coroutine when the view model is cleared.
                model.viewModelScope.launch {
                    RelatedPairPricesCoroutine(this@PositionListObserver, lpBalances).run()
                }
            }
        }
    }
}
