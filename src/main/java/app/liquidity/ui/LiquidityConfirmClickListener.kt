/*
 * Handles the confirm tap on the add-liquidity screen. It checks the fragment's owner, loads a
 * quote on Dispatchers.IO inside the fragment's lifecycleScope, then switches to Main to close the
 * loading dialog and build the rows for a confirmation popup: deposited amounts, worth, LP share
 * and fee. On success the popup gets a ShowAuthPopupLambda carrying the owner and the quoted
 * transaction. On error only the exception message is shown.
 */
package app.liquidity.ui

import android.view.View
import androidx.lifecycle.lifecycleScope
import app.auth.ConfirmViewItem
import app.upgrade.state.Result
import app.utils.AppUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.meltanor.walletv2.R
import java.math.BigInteger

class LiquidityConfirmClickListener(private val fragment: AddLiquidityFragment) : View.OnClickListener {

    override fun onClick(v: View) {
        val meta = fragment.owner
        // A null owner stops the tap before the loading dialog opens, so there is nothing to hide
        // on this path.
        if (meta == null) {
            fragment.showError(R.string.please_fill_in_correct_data)
            return
        }

        fragment.showLoadingDialog()
        fragment.lifecycleScope.launch(Dispatchers.IO) {
            val result = fragment.viewModel.loadQuote(meta)
            // View work must run on the main thread, so the rest is relaunched on Main as a child
            // of the IO coroutine.
            launch(Dispatchers.Main) {
                // The dialog is hidden before branching, so it closes on both the success and the
                // error path.
                fragment.hideLoadingDialog()

                if (result is Result.Success) {
                    val (tx, lpTokens) = result.data
                    // A zero fee shows a bare "0" with no symbol. Any other fee is converted
                    // through feeToken.intoDecimal, rounded, and followed by the token symbol.
                    val formattedFee = if (tx.fee == BigInteger.ZERO) {
                        "0"
                    } else {
                        buildString {
                            append(AppUtils.formatRoundedDefault(tx.feeToken.intoDecimal(tx.fee)))
                            append(' ')
                            append(tx.feeToken.symbol)
                        }
                    }
                    val lpTokenAmount = meta.calculateLpTokens()
                    val shareOfPool = meta.shareOfPool
                    val formattedShareOfPool = run {
                        // A share below 0.0001 shows the fixed text "<0.01%". Larger shares go
                        // through toPercentage with 2 digits.
                        val limit = 0.0001.toBigDecimal()
                        if (shareOfPool < limit) {
                            "<0.01%"
                        } else {
                            AppUtils.toPercentage(shareOfPool, 2)
                        }
                    }

                    // The LP amount is rounded to 6 digits, with the pool share appended in
                    // parentheses and no space between them.
                    val receivedPercentage = "${AppUtils.formatRoundedDefault(lpTokenAmount, 6)}($formattedShareOfPool)"
                    val addUPerToken = buildString {
                        append(AppUtils.formatRoundedDefault(meta.amount1Decimal, 6))
                        append(' ')
                        append(meta.meta.tokenA.symbol)
                    }
                    val addZksPerToken = buildString {
                        append(AppUtils.formatRoundedDefault(meta.amount2Decimal, 6))
                        append(' ')
                        append(meta.meta.tokenB?.symbol)
                    }
                    // The rows appear in this order. The second row has an empty label, so token
                    // B's amount sits under the single "add" label.
                    val items = listOf(
                        ConfirmViewItem(fragment.getString(R.string.add_colon), addUPerToken),
                        ConfirmViewItem("", addZksPerToken),
                        ConfirmViewItem(
                            fragment.getString(R.string.worth_colon),
                            "$" + AppUtils.formatRoundedDefault(lpTokens, 2)
                        ),
                        ConfirmViewItem(fragment.getString(R.string.received_lp_proportion), receivedPercentage),
                        ConfirmViewItem(fragment.getString(R.string.fee_colon), formattedFee)
                    )
                    // The mask is shown before the popup opens. The popup is anchored on the
                    // fragment's root view, which must not be null at this point.
                    fragment.vMask.visibility = View.VISIBLE
                    fragment.presenter.value.show(
                        fragment.requireActivity(),
                        fragment.view!!,
                        fragment.getString(R.string.add_confirm),
                        items,
                        ShowAuthPopupLambda(fragment, meta, tx),
                        fragment.getString(R.string.confirm)
                    )
                }

                if (result is Result.Error) {
                    // An exception with no message falls back to generic text.
                    fragment.showError(result.exception.message ?: "unknown error")
                }
            }
        }
    }
}
