/*
 * Fetches a page of market quotes for the query, appends it to the view model's list and publishes
 * the full list rather than the page.
 */
package app.market.quotes.ui

import app.upgrade.state.Result
import androidx.lifecycle.MutableLiveData
import org.meltanor.common.pages.transactions.quotes.MarketQuotesViewModel
import org.meltanor.common.app.data.QuotesItem

class MarketQuotesPageReset(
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
                viewModel.pagination = result.data.pagination
                // Nothing is cleared first, so for example a 20-item list plus a 20-item page
                // yields 40 items, including any repeats.
                viewModel.quotes.addAll(result.data.data)
                // Publishes the whole accumulated list, not just this page
                state.value = Result.Success(viewModel.quotes)
                // isLoadingMore is cleared in every branch; here it happens after the value is
                // set, while the failure branches clear it first.
                viewModel.isLoadingMore = false
            }
            is Result.Error -> {
                viewModel.isLoadingMore = false
                state.value = result
            }
            is Result.Loading -> {
                viewModel.isLoadingMore = false
                state.value = Result.Error(IllegalStateException("loading state is not supported here"))
            }
        }
    }

}
