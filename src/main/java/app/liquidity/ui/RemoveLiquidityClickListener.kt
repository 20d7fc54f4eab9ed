/*
 * On click, reads the loaded liquidity position and fetches the fee tokens in the view's lifecycle
 * scope. It then opens a dialog for choosing the fee token. The chosen entry is rebuilt as a Token
 * and handed to work in the view model's scope, together with that view model.
 */
package app.liquidity.ui

import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.repository.TokenBalance
import app.upgrade.state.Result
import app.utils.dataOrNull
import j.a.a.b.feeselect.FeeSelectDialog
import kotlinx.coroutines.launch
import org.meltanor.common.app.data.Token

class RemoveLiquidityClickListener constructor(
    private val fragment: RemoveLiquidityFragment
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val positionResult: Result<TokenBalance?>? = fragment.viewModel.lpPosition.value
        // If the position is not loaded yet, or loaded without data, the click does nothing.
        if (positionResult == null) {
            return
        }
        val balance: TokenBalance? = dataOrNull<TokenBalance?>(positionResult)
        if (balance == null) {
            return
        }
        // The view lifecycle scope cancels the fetch if the fragment's view is destroyed.
        val lifecycleOwner = fragment.viewLifecycleOwner
        lifecycleOwner.lifecycleScope.launch({
            fragment.showLoading()
            try {
                val r = fragment.viewModel.api.fetchFeeTokens()
                // If the response data is null, this throws and the catch block runs, which shows
                // the error and hides the loading indicator.
                val list = r.data!!
                fragment.hideLoading()

                FeeSelectDialog(
                    list, balance.amount, balance.token.id
                ) { result ->
                    val viewModel = fragment.viewModel
                    val token = Token(
                        result.id, result.address,
                        result.decimals, result.symbol, result.icon,
                        result.approved
                    )
                    viewModel.viewModelScope.launch {
                        RemoveLiquidityFeeTokenCoroutine(viewModel, token)
                    }
                }.show(fragment.childFragmentManager, null)
            } catch (e: Exception) {
                fragment.showError(e = e.message ?: "unknown error.")
                fragment.hideLoading()
            }
        })
    }
}
