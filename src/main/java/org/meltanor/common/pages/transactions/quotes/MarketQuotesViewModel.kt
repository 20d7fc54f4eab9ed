/*
 * Builds the market quotes list and its three sort icons from a debounced query, paged loading and
 * the account's favorite pairs. queryFilter and searchText merge into combinedQuery; once that
 * settles, quotesResult clears the loaded quotes and launches a first-page fetch, while
 * loadMoreTrigger launches the next page for the same query. quotesResult and favoriteIds are
 * combined into viewItems, which flags each quote as a favorite or not. pagination, quotes and
 * isLoadingMore are public mutable state, and the launched page blocks receive this view model and
 * the quotesResult mediator.
 */
package org.meltanor.common.pages.transactions.quotes

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.market.quotes.ui.MarketQuotesPageFetch
import app.market.quotes.ui.MarketQuotesPageReset
import app.market.quotes.ui.QuotesQuery
import app.market.quotes.ui.QuotesSortType
import app.market.quotes.ui.QuotesViewItem
import app.repository.AccountRepository
import app.repository.TokenRepository2
import app.upgrade.combine2
import app.upgrade.debounce
import app.upgrade.state.Result
import kotlinx.coroutines.launch
import org.meltanor.common.app.data.QuotesItem
import org.meltanor.common.network.data.Pagination
import org.meltanor.walletv2.R

class MarketQuotesViewModel(
    val accountRepository: AccountRepository,
    val tokenRepository: TokenRepository2
): ViewModel() {
    /**
     * Favorite pair ids come from the stored account; a missing account or favorites list yields
     * an empty set, and each account emission sets Success.
     */
    private val favoriteIds = MediatorLiveData<Result<Set<Long>>>().apply {
        addSource(accountRepository.getAccountLiveData()) { value ->
            val favorites = value?.quotesFavorites?.toSet() ?: setOf()
            this.value = Result.Success(favorites)
        }
    }

    val queryFilter = MutableLiveData<QuotesQuery>().apply {
        value = QuotesQuery()
    }
    val searchText = MutableLiveData<String>().apply {
        value = ""
    }

    private val combinedQuery: MediatorLiveData<QuotesQuery> = MediatorLiveData<QuotesQuery>().apply {
        // A new filter replaces the sort and filter, keeping the current search text.
        addSource(queryFilter) { query ->
            this.value = query.copy(search = searchText.value ?: query.search)
        }
        // Falls back to a default query when no filter has arrived yet; an unchanged search text
        // re-emits the same query rather than a copy.
        addSource(searchText) { search ->
            val query = this.value ?: QuotesQuery()
            this.value = if (search != query.search) query.copy(search = search) else query
        }
    }

    /**
     * Guards against overlapping load-more requests: it is set before a next-page launch, and
     * while it is true further triggers are ignored.
     */
    var isLoadingMore: Boolean = false
    var pagination = Pagination(-1, 0, 30)
    var quotes: MutableList<QuotesItem> = ArrayList()
    val loadMoreTrigger = MutableLiveData<Long>()
    /** The load-more trigger and the sort query, as the market fragment names them. */
    val loadMoreTime: MutableLiveData<Long> get() = loadMoreTrigger
    val _manualQuery: MutableLiveData<QuotesQuery> get() = queryFilter
    private val quotesResult = MediatorLiveData<Result<List<QuotesItem>>>().apply {
        value = Result.Loading
        // A changed query restarts from the first page once it has been stable for 500 ms
        addSource(combinedQuery.debounce(500, viewModelScope)) {
            // Paging goes back to the same value the field starts with, and the accumulated quotes
            // are emptied before Loading is shown.
            pagination = Pagination(-1, 0, 30)
            quotes.clear()
            value = Result.Loading
            viewModelScope.launch(block = MarketQuotesPageFetch(this@MarketQuotesViewModel, this@apply, it, pagination.start, pagination.limit))
        }
        addSource(loadMoreTrigger) {
            if (!isLoadingMore) {
                // Without a settled query there is nothing to page, so the trigger is dropped.
                val query = combinedQuery.value ?: return@addSource
                // An unknown total (-1) or more items beyond the current page allow another page
                val shouldFetch = pagination.total == -1 || pagination.total > pagination.start + pagination.limit
                if (shouldFetch) {
                    isLoadingMore = true
                    viewModelScope.launch(block = MarketQuotesPageReset(this@MarketQuotesViewModel, this@apply, query, pagination.start + pagination.limit, pagination.limit))
                }
            }
        }
    }
    /**
     * The combined Success carries a pair of the quotes and the favorite ids, while Loading and
     * Error from the combination pass through unchanged.
     */
    val viewItems: LiveData<Result<List<QuotesViewItem>>> = combine2(quotesResult, favoriteIds).map { result ->
        when (result) {
            is Result.Success -> {
                val quotes = result.data.first
                val favorites = result.data.second
                val viewItems = quotes.map { quote ->
                    QuotesViewItem(
                        id = quote.id,
                        id_a = quote.id_a,
                        id_b = quote.id_b,
                        symbol = quote.symbol,
                        rateDouble = quote.rateDouble,
                        value24Double = quote.value24Double,
                        priceDouble = quote.priceDouble,
                        diffDouble = quote.diffDouble,
                        isFavorite = favorites.contains(quote.id)
                    )
                }
                Result.Success(viewItems)
            }
            is Result.Loading -> result
            is Result.Error -> result
        }
    }

    /**
     * Each column icon shows ascend or descend only for its own two sort types and disabled
     * otherwise; for example, PRICE_DESC gives disabled, descend, disabled across the three
     * columns.
     */
    val sortIconFirst = combinedQuery.map { query ->
        when (query.sortType) {
            QuotesSortType.PAIR_ASC -> R.drawable.ic_sort_ascend
            QuotesSortType.PAIR_DESC -> R.drawable.ic_sort_descend
            else -> R.drawable.ic_sort_disable
        }
    }
    val sortIconSecond = combinedQuery.map { query ->
        when (query.sortType) {
            QuotesSortType.PRICE_ASC -> R.drawable.ic_sort_ascend
            QuotesSortType.PRICE_DESC -> R.drawable.ic_sort_descend
            else -> R.drawable.ic_sort_disable
        }
    }
    val sortIconThird = combinedQuery.map { query ->
        when (query.sortType) {
            QuotesSortType.INCREASE_ASC -> R.drawable.ic_sort_ascend
            QuotesSortType.INCREASE_DESC -> R.drawable.ic_sort_descend
            else -> R.drawable.ic_sort_disable
        }
    }
}
