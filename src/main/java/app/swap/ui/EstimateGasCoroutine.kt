/*
 * Estimates the gas for sending a token to a given address from the current account. It posts the
 * result to the observer's gasLimit and sets the view model's loading flag on and off around the
 * call. As a suspend function type, it can be passed to anything that runs a block with a
 * CoroutineScope. A failure is reported on the main dispatcher with a toast and an error result.
 * With no current account nothing is posted at all.
 */
package app.swap.ui

import android.widget.Toast
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.meltanor.common.app.data.Token
import org.meltanor.common.pages.transactions.transfer.TransferL1ViewModel
import app.upgrade.state.Result

class EstimateGasCoroutine(
    private val observer: TransferL1ViewModel.ToAddressObserver,
    private val token: Token,
    private val toAddress: String
) : suspend (CoroutineScope) -> Unit {

    /** The estimate for a balance that arrived after the address was entered. */
    constructor(observer: TransferL1ViewModel.TransferInfoObserver, token: Token, toAddress: String) :
        this(TransferL1ViewModel.ToAddressObserver(observer.mediator, observer.model), token, toAddress)

    override suspend operator fun invoke(scope: CoroutineScope) {
        val vm = observer.viewModel
        val curAccount = vm.accountRepository.currentAccount()
        // A null account skips everything, so neither loading nor gasLimit changes.
        if (curAccount != null) {
            vm.loading.postValue(true)
            try {
                val gas = vm.gasEstimator.estimateTransferGas(
                    curAccount.chain,
                    token, curAccount.address,
                    toAddress
                )
                // gasLimit is posted before loading is cleared; postValue may be called from any
                // thread.
                observer.gasLimit.postValue(gas)
                vm.loading.postValue(false)
            } catch (e: Exception) {
                // These writes use the value setter rather than postValue, so they are moved onto
                // Dispatchers.Main.
                scope.launch(Dispatchers.Main) {
                    Toast.makeText(
                        vm.context,
                        e.message ?: "estimate gas error",
                        Toast.LENGTH_SHORT
                    ).show()
                    // The result carries a fixed message, while the toast shows the exception's
                    // own message when it has one.
                    vm.result.value = Result.Error(IllegalStateException("estimate gas error"))
                    vm.loading.value = false
                }
            }

        }
    }

}
