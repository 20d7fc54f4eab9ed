/*
 * Loads pages of swap transactions for the current account and turns them into display rows. fetch
 * requests one page of "Swap" records for the account's address, and convertToViewItem keeps only
 * swap records and builds each row's title, time, status and amount. Neither method caches the
 * account; each reads it again from the repository.
 */
package org.meltanor.common.pages.transactions.records

import android.content.Context
import app.utils.AppUtils
import app.network.api.TxHistoryApi
import app.repository.AccountRepository
import app.transfer.view.SwapRecordViewItem
import app.transfer.view.ViewItemFactory
import app.ui.loading.SwapRecordsLoadingViewModel as LoadingViewModel
import java.text.SimpleDateFormat
import java.util.Date
import org.meltanor.common.app.data.TransRecord
import org.meltanor.common.database.Account
import org.meltanor.walletv2.R

class SwapRecordListViewModel(
    private val context: Context,
    private val service: TxHistoryApi,
    private val accountRepo: AccountRepository,
    private val transViewConverter: ViewItemFactory
) : LoadingViewModel() {

    override fun getAppContext(): Context = context

    override suspend fun fetch(page: Int, size: Int): Any? {
        val address = accountRepo.getAccount()?.address.orEmpty()
        return service.fetchTxsByType("Swap", address, page, size)
    }

    override suspend fun convertToViewItem(items: List<Any?>): List<SwapRecordViewItem> {
        val account: Account? = accountRepo.getAccount()

        // Items of any other type are dropped, so the returned list can be shorter than the input.
        return items
            .filterIsInstance<TransRecord.SwapRecord>()
            .map {
                // Only the status text and icon are taken from this generic item; the title, time
                // and amount are built below.
                val viewItem = transViewConverter.createViewItem(it, account?.address.orEmpty())
                val title = it.token.symbol_a + context.resources.getString(R.string.swap_to) + it.token.symbol_b
                // created_at is in seconds
                val time = SimpleDateFormat("MM/dd HH:mm:ss")
                    .format(Date(it.created_at * 1000L))
                // Shows the received side, amount_b in token B's symbol, passed through
                // AppUtils.roundString with 6.
                val amountToShow = AppUtils.roundString(it.amount.amount_b, 6) + " " + it.token.symbol_b

                SwapRecordViewItem(
                    it,
                    title,
                    time,
                    viewItem.getStatus(),
                    viewItem.getStatusIconRes(),
                    amountToShow
                )
            }
    }
}
