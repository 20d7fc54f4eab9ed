/*
 * Reloads the data for the remove-liquidity screen. With no account, both asset and common data
 * receive a WalletNotSetupException error. Otherwise assets are loaded first, then common data for
 * the account's address, and each result is posted as soon as it arrives. The loading flag is
 * posted false on both paths.
 */
package app.liquidity.ui

import org.meltanor.common.pages.transactions.liquidity.RemoveLiquidityViewModel
import app.upgrade.state.Result
import wallet.error.WalletNotSetupException

class RemoveLiquidityReloadCoroutine(
    private val viewModel: RemoveLiquidityViewModel
    ) {
    suspend fun invoke() {
        val account = viewModel.accountRepo.getAccount()
        // Returning here skips both repository loads, since the common load needs the account's
        // address.
        if (account == null) {

            viewModel.assets.postValue(
                Result.Error(WalletNotSetupException())
            )

            viewModel.commonData.postValue(
                Result.Error(WalletNotSetupException())
            )

            viewModel.loading.postValue(false)
            return
        }
        val assetResult = viewModel.assetRepo.loadAssets()
        viewModel.assets.postValue(assetResult)

        // This runs only after the asset load returns, so the two loads happen one after the
        // other, not in parallel.
        val commonResult =viewModel.commonRepo.loadCommon(account.address)
        viewModel.commonData.postValue(commonResult)

        viewModel.loading.postValue(false)
    }
}
