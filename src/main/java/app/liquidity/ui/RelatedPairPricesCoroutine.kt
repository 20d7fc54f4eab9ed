/*
 * Loads prices for the pair ids of the given LP balances from the observer's remote repository. It
 * sets the result on the observer's live data with setValue, which must run on the main thread.
 */
package app.liquidity.ui

import app.repository.LpBalance
import org.meltanor.common.pages.transactions.liquidity.LiquidityViewModel
import org.meltanor.common.pages.transactions.liquidity.PositionListObserver

class RelatedPairPricesCoroutine(
    private val observer: PositionListObserver,
    private val pairs: List<LpBalance>,
) {
    suspend operator fun invoke() {
        observer.liveData.setValue(
            observer.repo.remote.loadPairPrices(
                pairIds = pairs.map { it.pair.id }
            )
        )
    }
}
