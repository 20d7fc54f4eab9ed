/*
 * Handles the preview tap by fetching the available fee tokens in the view lifecycle scope while a
 * loading state is shown. The list opens in a FeeSelectDialog together with the current balance
 * and its token id. When the user picks an entry, its TokenWithPrice is copied into a Token and
 * passed to the view model as the new fee token.
 */
package app.liquidity.ui

import android.view.View
import androidx.lifecycle.lifecycleScope
import j.a.a.b.feeselect.FeeSelectDialog
import kotlinx.coroutines.launch
import org.meltanor.common.app.data.Token
import org.meltanor.common.app.data.TokenWithPrice

class LiquidityPreviewClickListener(private val fragment: AddLiquidityFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        // Without a loaded balance the tap does nothing.
        val balance = fragment.tokenBalance ?: return
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            fragment.showLoadingState()
            try {
                // A null data field throws here, and the catch below handles it like any other
                // fetch failure.
                val list = fragment.viewModel.api.fetchFeeTokens().data!!
                fragment.hideLoadingState()
                // The callback copies six fields from the priced entry into a plain Token.
                FeeSelectDialog(list, balance.balance, balance.token.id) { price: TokenWithPrice ->
                    val token = Token(
                        price.id,
                        price.address,
                        price.decimals,
                        price.symbol,
                        price.icon,
                        price.approved
                    )
                    fragment.viewModel.changeFeeToken(token)
                }.show(fragment.childFragmentManager, null)
            } catch (e: Exception) {
                // The error is shown first, then the loading state is cleared, so neither path
                // leaves it on screen.
                fragment.showError(e.message ?: "unknown error.")
                fragment.hideLoadingState()
            }
        }
    }
}
