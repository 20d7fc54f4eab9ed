/*
 * Validates the withdraw form and, when it passes, fills and shows the confirmation sheet.
 * Receiver and amount are read from the fragment inputs and checked in a fixed order: address
 * format, positive amount, then balances from the WithdrawMeta snapshot. The balance check follows
 * one rule when the fee is paid in the withdrawn token and another when it is not. The first
 * failing check becomes the shown error. A pass yields WithdrawTxData, which the sheet's confirm
 * button hands to AuthClickListener along with the request.
 */
package app.pages.withdraw

import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import app.utils.format
import app.model.account.WithdrawTxData
import app.repository.TokenBalance
import app.upgrade.isValidAddress
import app.upgrade.state.Result
import java.math.BigDecimal
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import org.meltanor.walletv2.R

/**
 * After validation this writes to the fragment's views without switching dispatcher, so it must be
 * invoked on the main thread.
 */
class WithdrawCommitCoroutine(
    private val fragment: WithdrawFragment,
    private val request: WithdrawMeta
) : suspend (CoroutineScope) -> Unit {

    /** The form WithdrawClickListener launches; the completion is not kept. */
    constructor(fragment: WithdrawFragment, request: WithdrawMeta, completion: Continuation<*>?) : this(fragment, request)

    override suspend fun invoke(scope: CoroutineScope) {
        val validated = with(fragment.getViewModel()) {
            val receiver = fragment.getAddressInput().text.toString()
            // Empty or unparseable input becomes zero and is rejected by the positive-amount check
            // instead of throwing. For example, "1,5" fails to parse and reads as 0.
            val amount = fragment.etAmount.text.toString().toBigDecimalOrNull() ?: BigDecimal.ZERO

            // The address is checked first. If the address is bad and the amount is zero, only the
            // address error is shown.
            if (!receiver.isValidAddress()) {
                return@with Result.Error(IllegalArgumentException(context.getString(R.string.please_input_correct_address)))
            }

            if (amount <= BigDecimal.ZERO) {
                return@with Result.Error(IllegalArgumentException(context.getString(R.string.amount_cannot_be_zero)))
            }

            // The branch depends on whether the fee token equals the withdrawn token, which
            // decides whether amount and fee draw on one balance or two.
            when (request.tokenBalance.token.id) {
                request.fee.token.id -> {
                    // A token absent from layerBalance counts as a zero balance, so it fails the
                    // checks below instead of throwing.
                    val balance = request.layerBalance.tokens
                        .filterIsInstance<TokenBalance>()
                        .find { it.token.id == request.tokenBalance.token.id }?.balance ?: BigDecimal.ZERO
                    // With one token, amount plus fee must fit in the single balance. With balance
                    // 10, amount 9.5 and fee 0.6, the first check passes but 10.1 exceeds 10, so
                    // the fee error is shown.
                    val realFee = amount + request.fee.balance
                    if (balance < amount) {
                        Result.Error(IllegalArgumentException(context.getString(R.string.insufficient_balance)))
                    } else if (balance < realFee) {
                        Result.Error(IllegalArgumentException(context.getString(R.string.insufficient_amount_for_fee)))
                    } else {
                        try {
                            // 组装数据与二次校验
                            val intoAmount = request.tokenBalance.token.intoAmount(amount)

                            // The transaction carries fee.amount, while the balance checks above
                            // compared fee.balance.
                            Result.Success(
                                WithdrawTxData(
                                    request.account, request.tokenBalance.token,
                                    receiver,
                                    amount = intoAmount,
                                    request.fee.token,
                                    request.fee.amount
                                )
                            )
                        } catch (e: Exception) {
                            Result.Error(e)
                        }
                    }
                }

                else -> {
                    val balance = request.layerBalance.tokens
                        .filterIsInstance<TokenBalance>()
                        .find { it.token.id == request.tokenBalance.token.id }?.balance ?: BigDecimal.ZERO
                    // With two tokens, each balance is checked on its own. For example, 5 of the
                    // withdrawn token and 0.1 of the fee token, against amount 3 and fee 0.2,
                    // passes the first check and gives the fee error.
                    val feeValue = request.layerBalance.tokens
                        .filterIsInstance<TokenBalance>()
                        .find { it.token.id == request.fee.token.id }?.balance ?: BigDecimal.ZERO

                    if (balance < amount) {
                        Result.Error(IllegalArgumentException(context.getString(R.string.insufficient_balance)))
                    } else if (feeValue < request.fee.balance) {
                        Result.Error(IllegalArgumentException(context.getString(R.string.insufficient_amount_for_fee)))
                    } else {
                        try {
                            // 组装数据与二次校验
                            val intoAmount = request.tokenBalance.token.intoAmount(amount)

                            Result.Success(
                                WithdrawTxData(
                                    request.account, request.tokenBalance.token,
                                    receiver,
                                    amount = intoAmount,
                                    request.fee.token,
                                    request.fee.amount
                                )
                            )
                        } catch (e: Exception) {
                            Result.Error(e)
                        }
                    }
                }
            }
        }

        // Loading is hidden on every outcome. A Result case other than Error or Success changes
        // nothing further.
        fragment.hideLoading()

        when (validated) {
            is Result.Error -> {
                fragment.showError(validated.exception.message ?: "unknown error")
            }
            is Result.Success -> {
                val viewGroup = fragment.confirmView.findViewById<Group>(R.id.g_actual_amount)
                val vClose = fragment.confirmView.findViewById<ImageView>(R.id.iv_close)
                val tvReceiver = fragment.confirmView.findViewById<TextView>(R.id.tv_receiver)
                val tvDirectionDesc = fragment.confirmView.findViewById<TextView>(R.id.tv_direction_desc)
                val tvFeeDesc = fragment.confirmView.findViewById<TextView>(R.id.tv_desc_fee)
                val tvFee = fragment.confirmView.findViewById<TextView>(R.id.tv_fee)
                val tvAmount = fragment.confirmView.findViewById<TextView>(R.id.tv_amount)
                val vBtn = fragment.confirmView.findViewById<Button>(R.id.btn_confirm)

                tvReceiver.text = validated.data.toAddress
                viewGroup.visibility = View.VISIBLE
                // The shown amount is the converted transaction amount turned back by intoDecimal,
                // formatted to six places, so it reflects the value that will be submitted.
                fragment.confirmView.findViewById<TextView>(R.id.tv_actual_amount).text =
                    request.tokenBalance.token.intoDecimal(validated.data.amount).format(6) + " " +
                            request.tokenBalance.token.symbol

                // Listeners are set again on every run, so the reused sheet's buttons always act
                // on this attempt's data.
                vClose.setOnClickListener(CloseConfirmClickListener(fragment))
                tvDirectionDesc.text = fragment.getString(R.string.withdraw_from_l2_to_l1)
                tvFeeDesc.text = fragment.getString(R.string.handling_fee)
                // Reads as the fee balance to six places, a space, the fee symbol, then the fiat
                // value to two places in parentheses after a dollar sign.
                tvFee.text = request.fee.balance.format(6) + " " + request.fee.token.symbol + "($" + request.fee.fiatValue.format(decimal = 2) + ")"
                tvAmount.text = request.tokenBalance.token.intoDecimal(validated.data.amount).format(6) + " " +
                        request.tokenBalance.token.symbol
                // Confirm passes both the request and the validated WithdrawTxData on to
                // AuthClickListener.
                vBtn.setOnClickListener(AuthClickListener(fragment, request, validated.data))

                fragment.vMask.visibility = View.VISIBLE
                // The mask is raised first, then the sheet window from popupWindowLazy is shown at
                // the bottom, anchored on scanIcon.
                fragment.popupWindowLazy.value.showAtLocation(fragment.scanIcon, Gravity.BOTTOM, 0, 0)
            }
            else -> {}
        }
    }
}
