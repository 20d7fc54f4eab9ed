/*
 * Handles a click on the remove-liquidity action. It validates the fragment's item adapter through
 * the view model in the view's lifecycle scope, then opens the slippage confirmation dialog. The
 * dialog summarizes the two token amounts to retrieve, the dollar worth, the LP tokens destroyed
 * and the fee. Its confirm action receives a RemoveLiquidityConfirmData built from the fragment,
 * the item and the transaction returned on success. Loading is shown before the launch and hidden
 * as soon as validation returns, before either branch runs.
 */
package app.liquidity.ui

import android.view.View
import androidx.lifecycle.lifecycleScope
import app.auth.ConfirmViewItem
import app.upgrade.state.Result
import kotlinx.coroutines.launch
import org.meltanor.walletv2.R
import text.format.StringHelper
import java.math.BigDecimal
import java.math.BigInteger

class RemoveLiquidityClickListener2(
    private val fragment: RemoveLiquidityFragment
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val fn:RemoveLiquidityFragment = fragment
        // Without an item there is nothing to validate, so the click ends with a toast and no
        // loading dialog is shown.
        val itemListener = fragment.itemAdapter ?: run {
            fn.showToastRes(R.string.please_fill_in_correct_data)
            return
        }
        fn.showLoading()

        // The view lifecycle scope cancels this coroutine when the fragment's view is destroyed.
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            val result = fragment.viewModel.createValidComponent(itemListener)
            fragment.hideLoading()
            if (result is Result.Error) {
                fragment.showToast(result.exception.message ?: "unknown error.")
            }

            if (result is Result.Success) {
                val removeTx = result.data


                // The worth is the pair price times the LP amount removed; for example, a price of
                // 2.5 with 4 LP tokens gives 10, shown below with precision argument 2 after a
                // dollar sign.
                val lpValue: BigDecimal = itemListener.meta.pairPrice.getPriceDecimal().multiply(itemListener.removeAmountDecimal)
                // A zero raw fee shows as a bare "0" with no symbol. Otherwise the amount,
                // formatted with precision 6, is followed by a space and the fee token symbol.
                val feeStr = if (itemListener.meta.fee.rawAmount.compareTo(BigInteger.ZERO) == 0) {
                    "0"
                } else {
                    buildString {
                        append(
                            StringHelper.transformUIString(
                                itemListener.meta.fee.amountDecimal,
                                6
                            )
                        )
                        append(" ")
                    append(itemListener.meta.fee.symbol)
                }
            }
            fn.vMask.visibility = View.VISIBLE
            // The second row has an empty label, so the token B amount appears as a continuation
            // of the "retrieve" row.
            fn.slippageDialog.value.show(
                    fn.requireActivity(),
                    fn.view!!,
                    fn.getString(R.string.remove_confirm),
                    listOf<ConfirmViewItem>(
                    ConfirmViewItem(
                        fragment.getString(R.string.retrieve_colon),
                    buildString {
                        // Each side's amount uses precision 6 and is followed by a space and that
                        // side's symbol from the LP record.
                        append(
                            StringHelper.transformUIString(
                                itemListener.amountADecimal,
                                6
                            )
                        )
                        append(" ")
                        append(itemListener.meta.lpComplete.symbolA)
                    }
                ),
                ConfirmViewItem(
                    "",
                    buildString {
                        append(
                            StringHelper.transformUIString(
                                itemListener.amountBDecimal,
                                6
                            )
                        )
                        append(" ")
                        append(itemListener.meta.lpComplete.symbolB)
                    }
                ),
                ConfirmViewItem(
                    fragment.getString(R.string.worth_colon),
                    "$" + StringHelper.transformUIString(lpValue, 2)
                ),
                ConfirmViewItem(
                    fragment.getString(R.string.destroy_lp_tokens_colon),
                    StringHelper.transformUIString(itemListener.removeAmountDecimal)
                ),
                ConfirmViewItem(
                    fragment.getString(R.string.fee_colon),
                    feeStr
                ),
            ),
                RemoveLiquidityConfirmData(fragment, itemListener, removeTx),
                fragment.getString(R.string.confirm)
            )
            }
        }

    }
}
