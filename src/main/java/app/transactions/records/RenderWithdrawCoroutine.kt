/*
 * Fills the detail screen for a withdraw record. The token, fee token and account are fetched in
 * the caller's context. A main-thread job on the view's lifecycle scope then appends eight rows to
 * the shared list in a fixed order: time, type, receiver, amount, fee, actual amount, total value
 * and status. It adds every row in the list to the host's container and hides the loading state.
 * run must be called while the host's view exists, because it reads viewLifecycleOwner.
 */
package app.transactions.records

import android.view.View
import androidx.lifecycle.lifecycleScope
import app.utils.AppUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.meltanor.common.app.data.TransRecord
import org.meltanor.walletv2.R
import java.text.SimpleDateFormat
import java.util.Date
import app.utils.dataOrNull

// Loads the tokens and the current account for a withdraw record, then adds its detail rows on the main thread.
class RenderWithdrawCoroutine(
    private val host: TransDetailFragment,
    private val record: TransRecord.WithdrawRecord,
    private val rows: MutableList<View>
) {

    suspend fun run() {
        val baseFragment = host
        // A missing token leaves the symbol text empty in the amount and actual-amount rows.
        val token = baseFragment.getTokenRepo().fetchToken(record.token.id).dataOrNull
        val tokenRepo = baseFragment.getTokenRepo()
        val feeToken = tokenRepo.fetchToken(record.fee_token).dataOrNull
        val account = baseFragment.getAccountRepo().currentAccount()
        // Null when there is no current account; the status lookup then gets an empty address.
        val address = account?.address

        // Runs on the view's lifecycle scope, so it is cancelled and no rows are added if the view
        // is destroyed first.
        this.host.viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            val createTime = this@RenderWithdrawCoroutine.host.getString(R.string.create_time)
            // created_at is in seconds and Date takes milliseconds, so 60 becomes 60000, one
            // minute after the epoch, printed in the device's default time zone.
            val date = SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(Date(this@RenderWithdrawCoroutine.record.created_at * 1000))
            this@RenderWithdrawCoroutine.rows.add(
                this@RenderWithdrawCoroutine.host.createDetailRow(
                    createTime,
                    date
                )
            )
            val type = this@RenderWithdrawCoroutine.host.getString(R.string.type)
            val withdraw = this@RenderWithdrawCoroutine.host.getString(R.string.withdraw)
            this@RenderWithdrawCoroutine.rows.add(
                this@RenderWithdrawCoroutine.host.createDetailRow(
                    type,
                    withdraw
                )
            )
            val receiver = this@RenderWithdrawCoroutine.host.getString(R.string.receiver)
            this@RenderWithdrawCoroutine.rows.add(
                this@RenderWithdrawCoroutine.host.createDetailRow(
                    receiver,
                    this@RenderWithdrawCoroutine.record.to
                )
            )
            val amount = this@RenderWithdrawCoroutine.host.getString(R.string.amount)
            // An unparseable amount leaves amountText null, which StringBuilder writes as the text
            // null.
            val amountValue = this@RenderWithdrawCoroutine.record.amount.toBigDecimalOrNull()
            val amountText = amountValue?.let { quantity ->
                AppUtils.formatRoundedDefault(quantity, 6, null, 2)
            }
            this@RenderWithdrawCoroutine.rows.add(
                this@RenderWithdrawCoroutine.host.createDetailRow(
                    amount,
                    StringBuilder().append(amountText).append(' ').append(token?.symbol ?: "").toString()
                )
            )
            val fee = this@RenderWithdrawCoroutine.host.getString(R.string.handling_fee)
            val feeValue = this@RenderWithdrawCoroutine.record.fee.toBigDecimalOrNull()
            // The fee text has no space before the symbol: fee 1E-7, symbol X and fee_value 0.2
            // give 0.0000001X ($0.2), with toPlainString avoiding exponent form. A tap on the row
            // opens the handling-fee explanation.
            this@RenderWithdrawCoroutine.rows.add(
                this@RenderWithdrawCoroutine.host.createDetailRow(
                    fee,
                    "${feeValue?.toPlainString()}${feeToken?.symbol ?: ""} (\$${this@RenderWithdrawCoroutine.record.fee_value})",
                    0
                ) {
                    this@RenderWithdrawCoroutine.host.showInfoDialog(
                        this@RenderWithdrawCoroutine.host.getString(R.string.handling_fee),
                        this@RenderWithdrawCoroutine.host.getString(R.string.desc_handling_fee),
                        this@RenderWithdrawCoroutine.host.getString(R.string.i_know)
                    )
                }
            )
            val actual = this@RenderWithdrawCoroutine.host.getString(R.string.actual_receiving_amount)
            // Uses the raw amount string, unformatted, unlike the amount row above.
            this@RenderWithdrawCoroutine.rows.add(
                this@RenderWithdrawCoroutine.host.createDetailRow(
                    actual,
                    "${this@RenderWithdrawCoroutine.record.amount} ${token?.symbol ?: ""}"
                )
            )
            val total = this@RenderWithdrawCoroutine.host.getString(R.string.total_value)
            // toBigDecimal throws NumberFormatException if the rounded string is not a number.
            val roundedValueStr = AppUtils.roundString(this@RenderWithdrawCoroutine.record.value, 4)
            this@RenderWithdrawCoroutine.rows.add(
                this@RenderWithdrawCoroutine.host.createDetailRow(
                    total,
                    "\$${AppUtils.formatRoundedDefault(roundedValueStr.toBigDecimal(), 2, null, 2)}"
                )
            )
            val statusItem = this@RenderWithdrawCoroutine.host.getTransViewConverter().createViewItem(this@RenderWithdrawCoroutine.record, address ?: "")
            val status = this@RenderWithdrawCoroutine.host.getString(R.string.status)
            this@RenderWithdrawCoroutine.rows.add(
                this@RenderWithdrawCoroutine.host.createDetailRow(
                    status,
                    statusItem.status,
                    statusItem.statusIconRes
                )
            )
            // List order is screen order, and rows already in the list before run are added too. A
            // row that already has a parent makes addView throw.
            this@RenderWithdrawCoroutine.rows.forEach { row ->
                this@RenderWithdrawCoroutine.host.container.addView(row)
            }
            // Loading is hidden only after every row is in the container.
            this@RenderWithdrawCoroutine.host.hideLoading()
        }
    }
}
