/*
 * Reloads the asset list, then the account info. Both results are posted to the view model's live
 * data, so this can run off the main thread.
 */
package app.liquidity.ui

import app.upgrade.state.Result
import org.meltanor.common.pages.transactions.liquidity.AddLiquidityViewModel
import wallet.error.WalletNotSetupException

class RefreshAccountTask(private val viewModel: AddLiquidityViewModel) {
    suspend fun invoke() {
        val assetList = viewModel.assetRepository.fetchAssets()
        viewModel.assetsLiveData.postValue(assetList)

        val acc = viewModel.accountRepository.fetchAccount()
        // With no stored account, observers get an error result instead of account info.
        if (acc == null) {
            viewModel.accountInfoLiveData.postValue(Result.Error(WalletNotSetupException()))
        } else {
            val accInfoState = viewModel.commonRepository.fetchAccountInfo(acc.address)
            viewModel.accountInfoLiveData.postValue(accInfoState)
        }
    }
}
