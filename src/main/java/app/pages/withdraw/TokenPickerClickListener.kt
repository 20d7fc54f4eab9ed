/*
 * Opens the fee-token picker for the withdraw form. It fetches the selectable fee tokens while a
 * loading indicator shows, then opens FeeSelectDialog preselected with the current fee, and the
 * chosen token is sent to the view model.
 */
package app.pages.withdraw

import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import j.a.a.b.feeselect.FeeSelectDialog
import kotlinx.coroutines.launch

class TokenPickerClickListener(
    private val fragment: WithdrawFragment
) : View.OnClickListener {
    override fun onClick(view: View?) {
        val fragment = fragment
        val viewModel = fragment.getViewModel()

        // The click is ignored while withdrawState has no value or its fee is null, so the dialog
        // always has a current fee to start from.
        val state = viewModel.withdrawState.value ?: return
        val fee = state.fee ?: return

        // Tied to the view lifecycle, so the fetch is cancelled if the view is destroyed
        // mid-request.
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            fragment.showLoading()
            try {
                val response = viewModel.service.fetchFeeTokens()
                // A null data field throws here and is reported through the catch block, like a
                // failed request.
                val feeTokens = response.data!!
                fragment.dismissLoading()
                val dialog = FeeSelectDialog(
                    feeTokens, fee.fiatValue, fee.token.id
                ) {
                    // 切换费用 token 状态
                    viewModel.viewModelScope.launch { viewModel.feeTokenSuspend(it.token) }
                }

                dialog.show(fragment.parentFragmentManager, null)
            } catch (e: Exception) {
                fragment.showError(e.message ?: "unknown error.")
                fragment.dismissLoading()
            }
        }
    }
}
