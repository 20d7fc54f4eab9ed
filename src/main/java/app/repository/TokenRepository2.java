/*
 * Merges the market lookups into one interface whose get* and alias members are all default
 * methods that forward to the load* and observe* methods inherited from MarketRepository. Each
 * suspending lookup takes a Continuation and returns Object, the Java form of a Kotlin suspend
 * function. Calls form a chain: an alias name calls a get* default, which calls a load* method.
 * Two LiveData members instead start polling in a given scope.
 */
package app.repository;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import kotlin.coroutines.Continuation;

import org.meltanor.common.app.data.LPToken;
import org.meltanor.common.app.data.PairPrice;
import org.meltanor.common.app.data.QuotesItem;
import org.meltanor.common.app.data.Token;
import org.meltanor.common.network.data.PagingData;

import app.upgrade.state.Result;

/**
 * The market repository as the app injects it (DataSource): token lookups and price and quote
 * lookups in one type. DataSource implements the load* names; the get* members of TokenRepository
 * and RemoteSource come to it through the defaults here. The last group holds the names callers
 * use for the same lookups.
 */
public interface TokenRepository2 extends MarketRepository {
    /**
     * Each default passes the caller's continuation straight through, so the Object returned is
     * whatever the load* call returns: its result, or the suspension marker when it suspends.
     */
    default Object getLps(List<Long> ids, Continuation<? super Result<? extends Map<Long, LPToken>>> continuation) {
        return loadLpTokens(ids, continuation);
    }

    /**
     * Returns a list of tokens, while getTokensByIds below returns a map keyed by id; both take
     * ids but end at different load methods.
     */
    default Object getTokens(List<Long> ids, Continuation<? super Result<? extends List<Token>>> continuation) {
        return loadTokens(ids, continuation);
    }

    /**
     * Takes any Collection rather than a List, matching the parameter loadTokenMap accepts.
     */
    default Object getTokensByIds(Collection<Long> ids, Continuation<? super Result<? extends Map<Long, Token>>> continuation) {
        return loadTokenMap(ids, continuation);
    }

    /**
     * Looks a pair up by two ids; getLpCompleteSingle below looks one up by a single pairId and
     * ends at loadPairSummary instead.
     */
    default Object getLpComplete(long firstId, long secondId, Continuation<? super Result<LpCompleteInfo>> continuation) {
        return loadPairInfo(firstId, secondId, continuation);
    }

    /**
     * Yields the same LpCompleteInfo type as getLpComplete, but by way of loadPairSummary rather
     * than loadPairInfo.
     */
    default Object getLpCompleteSingle(long pairId, Continuation<? super Result<LpCompleteInfo>> continuation) {
        return loadPairSummary(pairId, continuation);
    }

    default Object getLp(long id, Continuation<? super Result<LPToken>> continuation) {
        return loadLpToken(id, continuation);
    }

    default Object getToken(long id, Continuation<? super Result<Token>> continuation) {
        return loadToken(id, continuation);
    }

    default Object getAllTokens(Continuation<? super Result<? extends List<Token>>> continuation) {
        return loadAllTokens(continuation);
    }

    default Object getAllLps(Continuation<? super Result<? extends List<LPToken>>> continuation) {
        return loadAllLpTokens(continuation);
    }

    default Object getPairPrice(long pairId, Continuation<? super Result<PairPrice>> continuation) {
        return loadPairPrice(pairId, continuation);
    }

    /**
     * Returns a map from each requested id to its PairPrice.
     */
    default Object getPairsPrices(List<Long> ids, Continuation<? super Result<? extends Map<Long, PairPrice>>> continuation) {
        return loadPairPrices(ids, continuation);
    }

    /**
     * Paging and sort arguments pass through unchanged; page and size are read by loadQuotesPage,
     * not here.
     */
    default Object getQuotes(String sortBy, String sort, String search, int page, int size, Continuation<? super Result<PagingData<QuotesItem>>> continuation) {
        return loadQuotesPage(sortBy, sort, search, page, size, continuation);
    }

    default Object queryQuotes(List<Long> ids, Continuation<? super Result<? extends List<QuotesItem>>> continuation) {
        return loadQuotes(ids, continuation);
    }

    /**
     * The price comes back as a BigDecimal inside a Result.
     */
    default Object getTokenPrice(long tokenId, Continuation<? super Result<? extends BigDecimal>> continuation) {
        return loadTokenPrice(tokenId, continuation);
    }

    /**
     * getTokensPrice ends at loadBalances, not at a price-named method; the result is a map from
     * id to BigDecimal.
     */
    default Object getTokensPrice(List<Long> ids, Continuation<? super Result<? extends Map<Long, ? extends BigDecimal>>> continuation) {
        return loadBalances(ids, continuation);
    }

    /**
     * Unlike the rest, this returns LiveData at once instead of suspending; scope and interval go
     * to observePairPrice unchanged.
     */
    default androidx.lifecycle.LiveData<Result<PairPrice>> getPairPriceLD(kotlinx.coroutines.CoroutineScope scope, long pairId, int interval) {
        return observePairPrice(scope, pairId, interval);
    }

    /**
     * Also LiveData right away: the fee tokens and their prices come from observeTokensWithPrice
     * in the given scope.
     */
    default androidx.lifecycle.LiveData<Result<List<org.meltanor.common.app.data.TokenWithPrice>>> getFeeTokensLD(kotlinx.coroutines.CoroutineScope scope, int interval) {
        return observeTokensWithPrice(scope, interval);
    }

    // The names callers use.

    default Object getTokenById(long id, Continuation<? super Result<Token>> continuation) {
        // The alias names below call the get* defaults rather than the load* methods, so
        // overriding a get* member also changes every alias built on it.
        return getToken(id, continuation);
    }

    /**
     * getTokenById and fetchToken are both getToken, so both end at loadToken.
     */
    default Object fetchToken(long id, Continuation<? super Result<Token>> continuation) {
        return getToken(id, continuation);
    }

    /** All tokens. */
    default Object fetchTokens(Continuation<? super Result<? extends List<Token>>> continuation) {
        return getAllTokens(continuation);
    }

    default Object getLpToken(long id, Continuation<? super Result<LPToken>> continuation) {
        return getLp(id, continuation);
    }

    /**
     * getPair, fetchPair and getLpCompleteInfo are three names for getLpComplete, all ending at
     * loadPairInfo.
     */
    default Object getPair(long firstId, long secondId, Continuation<? super Result<LpCompleteInfo>> continuation) {
        return getLpComplete(firstId, secondId, continuation);
    }

    default Object fetchPair(long firstId, long secondId, Continuation<? super Result<LpCompleteInfo>> continuation) {
        return getLpComplete(firstId, secondId, continuation);
    }

    default Object getLpCompleteInfo(long firstId, long secondId, Continuation<? super Result<LpCompleteInfo>> continuation) {
        return getLpComplete(firstId, secondId, continuation);
    }

    /**
     * Ends at loadPairPrice through getPairPrice.
     */
    default Object fetchPairPrice(long pairId, Continuation<? super Result<PairPrice>> continuation) {
        return getPairPrice(pairId, continuation);
    }

    default Object fetchTokenPrice(long tokenId, Continuation<? super Result<? extends BigDecimal>> continuation) {
        return getTokenPrice(tokenId, continuation);
    }

    /**
     * getTokenPrices and getPrices both go through getTokensPrice, so both end at loadBalances.
     */
    default Object getTokenPrices(List<Long> ids, Continuation<? super Result<? extends Map<Long, ? extends BigDecimal>>> continuation) {
        return getTokensPrice(ids, continuation);
    }

    default Object getPrices(List<Long> ids, Continuation<? super Result<? extends Map<Long, ? extends BigDecimal>>> continuation) {
        return getTokensPrice(ids, continuation);
    }

    /**
     * Ends at loadPairPrices through getPairsPrices.
     */
    default Object getPairPrices(List<Long> ids, Continuation<? super Result<? extends Map<Long, PairPrice>>> continuation) {
        return getPairsPrices(ids, continuation);
    }

    /**
     * Ends at loadQuotesPage through getQuotes with every argument unchanged.
     */
    default Object fetchMarketQuotes(String sortBy, String sort, String search, int page, int size, Continuation<? super Result<PagingData<QuotesItem>>> continuation) {
        return getQuotes(sortBy, sort, search, page, size, continuation);
    }
}
