/*
 * Declares market data lookups: pair prices, token prices and quote lists, singly or by a list of
 * ids, each wrapped in Result. Pair prices and fee tokens also come as LiveData that runs in a
 * caller's scope with an interval. The default methods forward unchanged to these members.
 */
package app.repository;

import androidx.lifecycle.LiveData;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.CoroutineScope;

import org.meltanor.common.app.data.PairPrice;
import org.meltanor.common.app.data.QuotesItem;
import org.meltanor.common.app.data.TokenWithPrice;
import org.meltanor.common.network.data.PagingData;

import app.upgrade.state.Result;

public interface RemoteSource {
    Object getPairPrice(long pairId, Continuation<? super Result<PairPrice>> continuation);

    /**
     * Prices for several pairs come back as a map keyed by Long id rather than as a list, so the
     * result type does not keep the order of ids.
     */
    Object getPairsPrices(List<Long> ids, Continuation<? super Result<? extends Map<Long, PairPrice>>> continuation);

    /**
     * One page of quotes, sorted by the field sortBy in the order sort and searched for search.
     * page and size choose the slice.
     */
    Object getQuotes(String sortBy, String sort, String search, int page, int size, Continuation<? super Result<PagingData<QuotesItem>>> continuation);

    /**
     * queryQuotes returns a plain list for the given ids, while getQuotes returns one PagingData
     * page of a sorted, searched query.
     */
    Object queryQuotes(List<Long> ids, Continuation<? super Result<? extends List<QuotesItem>>> continuation);

    Object getTokenPrice(long tokenId, Continuation<? super Result<? extends BigDecimal>> continuation);

    /**
     * Multi-token form of getTokenPrice, returning a map instead of one BigDecimal.
     */
    Object getTokensPrice(List<Long> ids, Continuation<? super Result<? extends Map<Long, ? extends BigDecimal>>> continuation);

    LiveData<Result<PairPrice>> getPairPriceLD(CoroutineScope scope, long pairId, int interval);

    /**
     * Observes the fee tokens with their prices; observeTokensWithPrice below is the same call.
     */
    LiveData<Result<List<TokenWithPrice>>> getFeeTokensLD(CoroutineScope scope, int interval);

    // The same lookups under the names DataSource delegates by.

    default Object loadPairPrice(long pairId, Continuation<? super Result<PairPrice>> continuation) {
        return getPairPrice(pairId, continuation);
    }

    default Object loadPairPrices(List<Long> ids, Continuation<? super Result<? extends Map<Long, PairPrice>>> continuation) {
        return getPairsPrices(ids, continuation);
    }

    /**
     * All five query arguments pass through in the same order, so sortBy, sort and search keep
     * their meaning from getQuotes.
     */
    default Object loadQuotesPage(String sortBy, String sort, String search, int page, int size, Continuation<? super Result<PagingData<QuotesItem>>> continuation) {
        return getQuotes(sortBy, sort, search, page, size, continuation);
    }

    default Object loadQuotes(List<Long> ids, Continuation<? super Result<? extends List<QuotesItem>>> continuation) {
        return queryQuotes(ids, continuation);
    }

    default Object loadTokenPrice(long tokenId, Continuation<? super Result<? extends BigDecimal>> continuation) {
        return getTokenPrice(tokenId, continuation);
    }

    /** Prices by token id. */
    default Object loadBalances(List<Long> ids, Continuation<? super Result<? extends Map<Long, ? extends BigDecimal>>> continuation) {
        return getTokensPrice(ids, continuation);
    }

    default LiveData<Result<PairPrice>> observePairPrice(CoroutineScope scope, long pairId, int interval) {
        return getPairPriceLD(scope, pairId, interval);
    }

    default LiveData<Result<List<TokenWithPrice>>> observeTokensWithPrice(CoroutineScope scope, int interval) {
        return getFeeTokensLD(scope, interval);
    }
}
