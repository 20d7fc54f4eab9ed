package app.liquidity.ui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import org.meltanor.common.pages.transactions.liquidity.RemoveLiquidityViewModel
import app.repository.fetch

// Waits two seconds, then reloads the remove data and the fee for the current account.
fun RemoveTxEventJob(observer: RemoveLiquidityViewModel.TxEventObserver): suspend CoroutineScope.() -> Unit = {
    delay(2000)
    val model = observer.viewModel
    model.removeRequest.postValue(model.assetRepo.fetch())
    model.feeRequest.postValue(
        model.commonRepo.fetchFee(
            model.accountRepo.currentAccount()?.address ?: ""
        )
    )
}
