/*
 * Loads the LP record for the given id from the view model's LP repository and posts it to the
 * observer's live data, which is allowed off the main thread. A null recordId throws before any
 * load starts.
 */
package app.liquidity.ui

import org.meltanor.common.pages.transactions.liquidity.RemoveLiquidityViewModel
import org.meltanor.common.pages.transactions.liquidity.FeeTokenLoadObserver

class RemoveLiquidityLpCoroutine(
    private val owner: FeeTokenLoadObserver,

    private val recordId: Long?,

) {
    suspend operator fun invoke() {
        owner.liveData.postValue(owner.viewModel.lpRepo.getLpRecord(recordId!!))

    }
}
