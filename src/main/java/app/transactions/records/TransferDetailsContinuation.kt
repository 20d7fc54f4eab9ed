/*
 * Builds the detail rows for a transfer record and adds them to the fragment's container. The
 * transferred token, the fee token and the current account address are loaded in the caller's
 * coroutine. A main-thread coroutine tied to the view lifecycle then creates the rows in display
 * order, attaches every view in rows and hides the loading indicator.
 */
package app.transactions.records

import android.view.View
import androidx.lifecycle.lifecycleScope
import app.utils.AppUtils
import app.utils.dataOrNull
import java.text.SimpleDateFormat
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.meltanor.common.app.data.Token
import org.meltanor.common.app.data.TransRecord
import org.meltanor.walletv2.R

/** Renders Transfer transaction detail rows asynchronously. */
suspend fun TransDetailFragment.renderTransferDetails(
    record: TransRecord.TransferRecord,
    rows: MutableList<View>
) {
    val token = tokenRepo.getTokenById(record.token.id).dataOrNull<Token>()
    val feeToken = tokenRepo.getTokenById(record.fee_token).dataOrNull<Token>()
    val myAddress = accountRepo.getCurrentAccount()?.address
    // A transfer counts as sent only when the sender matches the current address, ignoring letter
    // case; a missing current account makes it a receive.
    val isSend = record.from.equals(myAddress, ignoreCase = true)

    viewLifecycleOwner.lifecycleScope.launch(
        Dispatchers.Main
    ) {
        rows.add(
            createDetailRow(
                name = getString(R.string.create_time),
                value = SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(Date(record.created_at * 1000L))
            )
        )

        rows.add(
            createDetailRow(
                name = getString(R.string.type),
                value = getString(if (isSend) R.string.send else R.string.receive)
            )
        )
        rows.add(
            createDetailRow(
                name = getString(R.string.from),
                value = record.from
            )
        )
        rows.add(
            createDetailRow(
                name = getString(R.string.to),
                value = record.to
            )
        )
        // toPlainString avoids scientific notation, so an amount of 1E-8 shows as 0.00000001.
        rows.add(
            createDetailRow(
                name = getString(R.string.amount),
                value = "${record.amount.toBigDecimalOrNull()
                    ?.toPlainString()} ${token?.symbol.orEmpty()}"
            )
        )

        rows.add(
            createDetailRow(
                name = getString(R.string.value),
                value = "$${AppUtils.roundDouble(record.value.toDoubleOrNull() ?: 0.0, 2).toString()}"
            )
        )
        // The fee row shows the formatted fee, the fee token's symbol and fee_value in
        // parentheses, and tapping it opens a dialog explaining the handling fee.
        rows.add(
            createDetailRow(
                name = getString(R.string.handling_fee),
                value = "${record.fee.toBigDecimalOrNull()
                    ?.let { AppUtils.formatRoundedDefault(bigDecimalValue = it) }}${feeToken?.symbol}($${record.fee_value})",
                iconRes = 0
            ) {
                showMessageDialog(
                    title = getString(R.string.handling_fee),
                    content = getString(R.string.desc_handling_fee),
                    okText = getString(R.string.i_know)
                )
            }
        )
        // The status label and icon come from the view item built for this record relative to the
        // current address, or relative to an empty string when there is no current account.
        val viewItem = transViewConverter.createViewItem(record, myAddress.orEmpty())
        rows.add(
            createDetailRow(
                name = getString(R.string.status),
                value = viewItem.getStatus(),
                iconRes = viewItem.getStatusIconRes()
            )
        )
        rows.forEach { view -> container.addView(view) }
        hideLoading()
    }
}
