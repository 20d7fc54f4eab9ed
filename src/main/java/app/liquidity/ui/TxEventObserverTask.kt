/*
 * Waits two seconds, then reloads the assets. If an account exists, it also reloads that account's
 * info, through the observer's view model, and sets both on its live data directly.
 */
package app.liquidity.ui

import kotlinx.coroutines.delay
import org.meltanor.common.pages.transactions.liquidity.AddLiquidityViewModel

class TxEventObserverTask(private val holder: AddLiquidityViewModel.TxEventObserver) {
    suspend fun run() {
        delay(2000)
        val viewModel = holder.viewModel
        val assetList = viewModel.assetRepository.fetchAssets()
        viewModel.assetsLiveData.value = assetList

        val acc = viewModel.accountRepository.fetchAccount()
        if (acc != null) {
            val accInfoState = viewModel.commonRepository.fetchAccountInfo(acc.address)
            viewModel.accountInfoLiveData.value = accInfoState
        }
    }

}
