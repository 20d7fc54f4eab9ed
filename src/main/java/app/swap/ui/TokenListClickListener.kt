/*
 * Opens a fee-token picker when it is clicked. It acts only if the view model's transfer state and
 * its fee are both present. The fee tokens are fetched in the view's lifecycle scope while loading
 * shows. The FeeSelectDialog is then opened with the current fee's balance and token id.
 */
package app.swap.ui

import android.view.View
import j.a.a.b.feeselect.FeeSelectDialog
import kotlinx.coroutines.launch
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.repository.balance

class TokenListClickListener(
    private val fragment: TransferL2Fragment,
): View.OnClickListener {

    override fun onClick(v: View) {
        val vm = fragment.viewModel
        val transferState = vm.transferState.value ?: return
        // A missing state or fee returns silently, and no loading is shown.
        val fee = transferState.fee ?: return
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            fragment.showLoading()
            try {
                val service = vm.service
                // A null data list throws here and is handled by the catch below like any fetch
                // failure.
                val data = service.fetchFeeTokens().data!!
                fragment.hideLoading()
                val feeSelectDialog = FeeSelectDialog(data, fee.balance, fee.token.id) { t ->
                    vm.viewModelScope.launch {
                        FeeTokenCoroutine(vm, t.token).invoke()
                    }
                }
                feeSelectDialog.show(fragment.childFragmentManager, null)
            } catch (ex: Exception) {
                // Loading is hidden on both paths: just before the dialog opens, or here after the
                // toast.
                fragment.showToast(ex.message ?: "unknown error.")
                fragment.hideLoading()
            }
        }
    }
}
