package app.liquidity.ui

import org.meltanor.common.pages.transactions.liquidity.RemoveLiquidityViewModel

class RemoveLiquidityLpCoroutine(
    private val owner: RemoveLiquidityViewModel.LpCompleteObserver,

    private val recordId: Long?,

) {
    suspend operator fun invoke() {
        // A null recordId throws here, so callers must pass a saved record id.
        owner.liveData.postValue(owner.viewModel.lpRepo.getLpRecord(recordId!!))

    }
}
