/*
 * Refreshes swap screen data by posting the fetched amount-in source, then the records fetched
 * with arguments 0 and 10 for the current account, or an empty success list when no account
 * exists.
 */
package app.swap

import app.upgrade.state.Result
import org.meltanor.common.pages.transactions.swap.SwapViewModel

class SwapRefreshRoutine(
    private val viewModel: SwapViewModel
) {
    suspend operator fun invoke() {
        viewModel.amountInSource.postValue(viewModel.assetRepo.fetchAmountIn())
        viewModel.accountRepo.getAccount()?.apply {
            viewModel.recordsState.postValue(
                viewModel.transRecordRepo.getRecords(
                    this,
                    0,
                    10
                )
            )
        } ?: viewModel.recordsState.postValue(Result.Success(emptyList()))
    }
}
