/*
 * Fetches one page of market quotes for the query's column, order and search text, appends it to
 * the view model's list and emits only that page.
 */
package app.market.quotes.ui

import app.upgrade.state.Result
import androidx.lifecycle.MutableLiveData
import org.meltanor.common.pages.transactions.quotes.MarketQuotesViewModel
import org.meltanor.common.app.data.QuotesItem

class MarketQuotesPageFetch(
    private val state: MutableLiveData<Result<List<QuotesItem>>>,
    private val viewModel: MarketQuotesViewModel,
    private val request: QuotesQuery,
    private val page: Int,
    private val pageSize: Int
) {

    suspend fun run() {
        when (val result = viewModel.tokenRepository.fetchMarketQuotes(
            request.column,
            request.order,
            request.search,
            page,
            pageSize
        )) {
            is Result.Success -> {
                // The view model is updated before the value is published, so an observer reacting
                // to it already sees the new pagination and list.
                viewModel.pagination = result.data.pagination
                viewModel.quotes.addAll(result.data.data)
                state.value = Result.Success(result.data.data)
            }
            is Result.Error -> {
                state.value = result
            }
            is Result.Loading -> {
                // Loading is reported as an error, so this call never leaves the state unresolved.
                state.value = Result.Error(IllegalStateException("loading state is not supported here"))
            }
        }
    }

}
