/*
 * Adapts the app.market.quotes.ui, app.repository and app.upgrade declarations to the names and
 * typed signatures the quotes view models call. MarketQuotesPageFetch and MarketQuotesPageReset
 * put the viewModel and state arguments into the order the app classes take, and return a suspend
 * lambda. The app object is built and run only when that lambda is invoked inside a coroutine, so
 * each launch builds a fresh one. The Combine3 wrappers take typed LiveData and cast them to
 * star-projected forms. Those casts are unchecked: generics are erased at runtime, so the casts
 * never fail where they are made.
 */
package org.meltanor.common.pages.transactions.quotes

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import app.market.quotes.ui.QuotesQuery
import app.market.quotes.ui.QuotesSortType
import app.repository.TokenRepository2
import app.upgrade.Combine3Observer
import app.upgrade.Combine3RotateObserver
import app.upgrade.Combine3SwapFirstObserver
import app.upgrade.Tuple3
import app.upgrade.state.Result
import kotlinx.coroutines.CoroutineScope
import org.meltanor.common.app.data.QuotesItem

// The quotes view models' pieces under the names they use.

/** The favourites' sort order (same constants and ordinals as the market's). */
typealias QuotesSort = QuotesSortType

/** The same query with another sort or search text. */
fun QuotesQuery.copy(sortType: QuotesSortType = this.sortType, search: String = this.search) = QuotesQuery(sortType, search)

/** Loads a page of quotes for [request] into [state], as the first page of a new query. */
fun MarketQuotesPageFetch(
    viewModel: MarketQuotesViewModel, state: MutableLiveData<Result<List<QuotesItem>>>, request: QuotesQuery, page: Int, pageSize: Int
): suspend CoroutineScope.() -> Unit = { app.market.quotes.ui.MarketQuotesPageFetch(state, viewModel, request, page, pageSize).run() }

/** Loads the next page of quotes for [request] and appends it to the list in [state]. */
fun MarketQuotesPageReset(
    viewModel: MarketQuotesViewModel, state: MutableLiveData<Result<List<QuotesItem>>>, request: QuotesQuery, page: Int, pageSize: Int
): suspend CoroutineScope.() -> Unit = { app.market.quotes.ui.MarketQuotesPageReset(state, viewModel, request, page, pageSize).run() }

/** A quote row under the argument names MarketQuotesViewModel passes. */
fun QuotesViewItem(
    id: Long, id_a: Long, id_b: Long, symbol: String, rateDouble: Double, value24Double: Double, priceDouble: Double,
    diffDouble: Double, isFavorite: Boolean
) = app.market.quotes.ui.QuotesViewItem(id, id_a, id_b, symbol, rateDouble, value24Double, priceDouble, diffDouble, isFavorite)

/** The quotes of the pairs [ids]. */
suspend fun TokenRepository2.fetchQuotes(ids: List<Long>): Result<List<QuotesItem>> = queryQuotes(ids)

// The three-source combination of the favourites list, for its typed LiveData.

@Suppress("UNCHECKED_CAST")
fun <A, B, C> Combine3Observer(target: MediatorLiveData<Result<Tuple3<A, B, C>>>, s1: LiveData<Result<A>>, s2: LiveData<Result<B>>, s3: LiveData<Result<C>>) =
    Combine3Observer(target as MediatorLiveData<Result<*>>, s1 as LiveData<Result<*>>, s2 as LiveData<Result<*>>, s3 as LiveData<Result<*>>)

/**
 * The star-projected arguments cannot match this generic function's Tuple3-typed target. So the
 * call resolves to the app.upgrade Combine3SwapFirstObserver rather than back to this wrapper, and
 * the first wrapper above works the same way.
 */
@Suppress("UNCHECKED_CAST")
fun <A, B, C> Combine3SwapFirstObserver(target: MediatorLiveData<Result<Tuple3<A, B, C>>>, s1: LiveData<Result<A>>, s2: LiveData<Result<B>>, s3: LiveData<Result<C>>) =
    Combine3SwapFirstObserver(target as MediatorLiveData<Result<*>>, s1 as LiveData<Result<*>>, s2 as LiveData<Result<*>>, s3 as LiveData<Result<*>>)

/**
 * Same cast pattern for the rotating variant. Only the observer class differs, and the three
 * sources keep the s1, s2, s3 order the caller gives.
 */
@Suppress("UNCHECKED_CAST")
fun <A, B, C> Combine3RotateObserver(target: MediatorLiveData<Result<Tuple3<A, B, C>>>, s1: LiveData<Result<A>>, s2: LiveData<Result<B>>, s3: LiveData<Result<C>>) =
    Combine3RotateObserver(target as MediatorLiveData<Result<*>>, s1 as LiveData<Result<*>>, s2 as LiveData<Result<*>>, s3 as LiveData<Result<*>>)
