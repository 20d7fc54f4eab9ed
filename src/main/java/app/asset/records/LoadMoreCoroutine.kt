/*
 * Fetches records for the current account and publishes them through the view model's LiveData.
 * The loading flag is raised first and cleared last. The request asks for start + limit records
 * and appends them to the caller's list. End-of-list is judged from the pagination passed in,
 * before the new one replaces it.
 */
package app.asset.records

import app.transfer.view.RecordViewItem
import org.meltanor.common.network.data.Pagination
import org.meltanor.common.pages.records.TokenL2AssetViewModel
import wallet.error.WalletNotSetupException

internal suspend fun TokenL2AssetViewModel.loadMore(
    pagination: Pagination,
    refresh: Boolean,
    items: MutableList<RecordViewItem>
) {
    mutableLoadingMore.postValue(true)
    val account = accountRepo.getCurrentAccount() ?: throw WalletNotSetupException()
    val result =
        transRecordRepo.listRecords(
            refresh,
            requestedAt,
            account.address,
            pagination.limit + pagination.start
        ).dataOrThrow<List<RecordViewItem>, Pagination>()
    val (newItems, newPagination) = result
    items.addAll(newItems)
    // With total 45, start 40 and limit 10, 45 <= 50, so the end is reached.
    val reached = pagination.total <= pagination.limit + pagination.start
    // Without a current token the published list is just this page's items, not the accumulated
    // list.
    val flattenedRecords = currentToken?.let {
        hookInsertCachedDepositRecords(account, it, items, !reached)
    } ?: newItems

    mutableRecords.postValue(flattenedRecords)
    this.pagination = newPagination
    mutableEndReached.postValue(reached)
    mutableLoadingMore.postValue(false)
}
