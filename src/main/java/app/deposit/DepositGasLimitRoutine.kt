/*
 * Estimates the gas limit for depositing a token from the current account and posts it to the
 * observer, raising the view model's loading flag around the call. Failures are reported on the
 * main dispatcher by a toast plus an error state.
 */
package app.deposit

import android.widget.Toast
import app.upgrade.state.Result
import java.math.BigInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.meltanor.common.app.data.Token
import org.meltanor.common.pages.transactions.deposit.DepositViewModel.TokenChangeObserver

class DepositGasLimitRoutine(
    private val observer: TokenChangeObserver,
    private val token: Token
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // With no account, returns before loading is shown.
        val user = observer.viewModel.accountRepo.getAccount() ?: return
        observer.viewModel.isLoading.postValue(true)
        try {
            val gasLimit: BigInteger = observer.viewModel.gasEstimator.estimateGas(user.chain, token, user.address)
            observer.gasLimit.postValue(gasLimit)
            observer.viewModel.isLoading.postValue(false)
        } catch (e: Exception) {
            // Setting .value requires the main thread, hence this launch instead of postValue.
            scope.launch(Dispatchers.Main) {
                Toast.makeText(observer.viewModel.context, e.message ?: "estimate gas error", Toast.LENGTH_SHORT)
                    .show()
                observer.viewModel.error.value = Result.Error(IllegalStateException("estimate gas error"))
                observer.viewModel.isLoading.value = false
            }
        }
    }
}
