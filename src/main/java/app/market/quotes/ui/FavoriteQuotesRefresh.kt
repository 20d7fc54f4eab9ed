/*
 * Re-fetches quotes for the favorite ids and updates the LiveData only on success, so a failed
 * refresh leaves the previous list visible.
 */
package app.market.quotes.ui

import androidx.lifecycle.MutableLiveData
import app.upgrade.state.Result
import org.meltanor.common.pages.transactions.quotes.FavoriteQuotesViewModel
import org.meltanor.common.app.data.QuotesItem
import org.meltanor.common.pages.transactions.quotes.fetchQuotes

class FavoriteQuotesRefresh(
    private val state: MutableLiveData<Result<List<QuotesItem>>>,
    private val viewModel: FavoriteQuotesViewModel,
    private val favoriteSymbols: Set<Long>
) {

    suspend fun run() {
        // An empty set is still passed on, as an empty list.
        val result = viewModel.tokenRepository.fetchQuotes(favoriteSymbols.toList())
        // Only successful refreshes replace the shown quotes
        if (result is Result.Success) {
            state.value = result
        }
    }

}
