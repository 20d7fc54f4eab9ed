/*
 * Loads liquidity add and remove records for the current account and turns them into list rows
 * with both pool token icons and a localized amount line. fetch asks the history API for one page
 * of both record types at once. convertToViewItem resolves every referenced token in a single
 * repository lookup before building each row. Both methods read the account again on each call and
 * fall back to an empty address when none is stored.
 */
package org.meltanor.common.pages.transactions.records

import android.content.Context
import app.network.api.TxHistoryApi
import app.repository.AccountRepository
import app.repository.TokenRepository2
import app.transactions.records.AddRemoveRecordWithIcon
import app.transfer.view.AddRemoveLiquidityViewItem
import app.transfer.view.ViewItemFactory
import app.ui.loading.LoadingViewModel
import app.utils.dataOrNull
import app.utils.formatRoundedDefault
import app.utils.toMapByKey
import org.meltanor.common.app.data.TransRecord
import org.meltanor.common.app.data.TransRecord.AddLiquidityRecord
import org.meltanor.common.app.data.TransRecord.RemoveLiquidityRecord
import org.meltanor.walletv2.R
import org.meltanor.common.network.MeltaNorResponse
import org.meltanor.common.app.data.TransRecordData

class LiquidityRecordListViewModel(
    private val context: Context,
    private val transactionService: TxHistoryApi,
    private val accountRepository: AccountRepository,
    private val tokenRepository: TokenRepository2,
    private val transViewConverter: ViewItemFactory
) : LoadingViewModel<AddRemoveRecordWithIcon>() {

    override suspend fun fetch(offset: Int, limit: Int): MeltaNorResponse<TransRecordData> {
        val account = accountRepository.getAccount()
        val address = account?.address ?: ""
        // Both liquidity types are requested in one call by joining them with a pipe in the type
        // filter.
        return transactionService.fetchTxsByType(
            "AddLiquidity|RemoveLiquidity",
            address,
            offset,
            limit
        )
    }

    override suspend fun convertToViewItem(items: List<TransRecord>): List<AddRemoveRecordWithIcon>{
        val account = accountRepository.getAccount()
        val address = account?.address ?: ""
        // Both tokens of every pool, to resolve their symbols and icons
        val tokenIds = items.flatMap { item ->
            if (item is AddLiquidityRecord) {
                listOf(item.token.id_a, item.token.id_b)
            } else if (item is RemoveLiquidityRecord) {
                listOf(item.token.id_a, item.token.id_b)
            } else {
                listOf()
            }
        }.toSet()
        // A failed lookup leaves tokenMap empty; rows are still built, with empty icon strings.
        val tokens = dataOrNull(tokenRepository.getTokensByIds(tokenIds.toList()))
        val tokenMap = tokens?.toMapByKey { it.id } ?: mapOf()
        // Other record types are dropped, so the result can be shorter than items.
        return items.filter {
            it is AddLiquidityRecord || it is RemoveLiquidityRecord
        }.map {
            // The factory must return an AddRemoveLiquidityViewItem for these records, otherwise
            // the cast throws.
            val viewItem = transViewConverter.createViewItem(it, address) as AddRemoveLiquidityViewItem
            // Failed transactions are drawn in dark red and successful ones in the normal text
            // color.
            val textColor = if (it.success) R.color.text_v2_black else R.color.text_dark_red
            return@map when (it) {
                is AddLiquidityRecord -> {
                    val tokenAInfo = tokenMap[it.token.id_a]
                    val tokenBInfo = tokenMap[it.token.id_b]
                    val pattern = getStringRes(R.string.pattern_add_token_a_and_b)
                    // Each amount is parsed as a BigDecimal, rounded to four places and followed
                    // directly by its token symbol; both results then fill the add pattern.
                    val amountAFormat = it.amount.amount_a.toBigDecimalOrNull()?.formatRoundedDefault(4) + tokenAInfo?.symbol
                    val amountBFormat = it.amount.amount_b.toBigDecimalOrNull()?.formatRoundedDefault(4) + tokenBInfo?.symbol
                    val description = pattern.format(amountAFormat, amountBFormat)
                    AddRemoveRecordWithIcon(viewItem, tokenAInfo?.icon ?: "", tokenBInfo?.icon ?: "", description, textColor)
                }
                is RemoveLiquidityRecord -> {
                    val tokenAInfo = tokenMap[it.token.id_a]
                    val tokenBInfo = tokenMap[it.token.id_b]
                    // Built the same way as the add case, but with the remove pattern.
                    val pattern = getStringRes(R.string.pattern_remove_token_a_and_b)
                    val amountAFormat = it.amount.amount_a.toBigDecimalOrNull()?.formatRoundedDefault(4) + tokenAInfo?.symbol
                    val amountBFormat = it.amount.amount_b.toBigDecimalOrNull()?.formatRoundedDefault(4) + tokenBInfo?.symbol
                    val description = pattern.format(amountAFormat, amountBFormat)
                    AddRemoveRecordWithIcon(viewItem, tokenAInfo?.icon ?: "", tokenBInfo?.icon ?: "", description, textColor)
                }
                else -> {
                    AddRemoveRecordWithIcon(viewItem, "", "", getStringRes(R.string.text_none), textColor)
                }
            }
        }
    }

    /**
     * Hands the injected context to the loading base.
     */
    override fun getAppContext(): Context {
        return context
    }

    private fun getStringRes(resId: Int): String {
        return context.getString(resId)
    }
}
