/*
 * Builds the detail rows for a deposit record and adds them to the fragment's container. Lookups
 * run in the caller's coroutine, while row creation runs in a main-thread coroutine tied to the
 * view lifecycle, so the function returns before any row is shown.
 */
package app.transactions.records

import android.view.View
import androidx.lifecycle.lifecycleScope
import app.utils.AppUtils
import app.utils.dataOrNull
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.meltanor.common.app.data.Token
import org.meltanor.common.app.data.TransRecord
import org.meltanor.walletv2.R

/** Renders Deposit transaction detail rows asynchronously. */
suspend fun TransDetailFragment.renderDepositDetails(
    record: TransRecord.DepositRecord,
    rows: MutableList<View>
) {
    val token = tokenRepo.getTokenById(record.token.id).dataOrNull<Token>()
    val myAddress = accountRepo.getCurrentAccount()?.address

    // Views must be created and attached on the main thread, and the view lifecycle scope cancels
    // this work if the view is destroyed first.
    viewLifecycleOwner.lifecycleScope.launch(
        Dispatchers.Main
    ) {
        // created_at is in seconds; multiplying by 1000 gives the milliseconds the formatter
        // expects, so 60 becomes 60000.
        rows.add(
            createDetailRow(
                name = getString(R.string.create_time),
                value = AppUtils.formatTimestamp(record.created_at * 1000L, "yyyy/MM/dd HH:mm:ss")
            )
        )
        rows.add(
            createDetailRow(
                name = getString(R.string.type),
                value = getString(R.string.deposit)
            )
        )
        rows.add(
            createDetailRow(
                name = getString(R.string.amount),
                value = "${record.amount.toBigDecimalOrNull()?.let { AppUtils.formatRoundedDefault(bigDecimalValue = it) }} ${token?.symbol.orEmpty()}"
            )
        )
        // The dollar figure is the amount rounded to two decimals, and an unparsable amount falls
        // back to 0.0.
        rows.add(
            createDetailRow(
                name = getString(R.string.value),
                value = "$${AppUtils.roundDouble(record.amount.toDoubleOrNull() ?: 0.0, 2).toString()}"
            )
        )
        val viewItem = transViewConverter.createViewItem(record, myAddress.orEmpty())
        rows.add(
            createDetailRow(
                name = getString(R.string.status),
                value = viewItem.getStatus(),
                iconRes = viewItem.getStatusIconRes()
            )
        )
        // Every view in rows is attached, including any the caller placed there before this call.
        rows.forEach { view -> container.addView(view) }
        hideLoading()
    }
}
