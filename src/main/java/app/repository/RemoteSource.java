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

/**
 * Price and quote lookups. The fetches return a Result instead of a bare value.
 */
public interface RemoteSource {
    Object fetchPairPrice(long pairId, Continuation<? super Result<PairPrice>> continuation);

    Object fetchPairPrices(List<Long> ids, Continuation<? super Result<? extends Map<Long, PairPrice>>> continuation);

    /**
     * One page of quotes, filtered and then sorted by the given field and order. page and size
     * choose the slice.
     */
    Object fetchQuotePage(String filter, String sortField, String sortOrder, int page, int size, Continuation<? super Result<PagingData<QuotesItem>>> continuation);

    Object fetchQuotes(List<Long> ids, Continuation<? super Result<? extends List<QuotesItem>>> continuation);

    Object fetchTokenPrice(long tokenId, Continuation<? super Result<? extends BigDecimal>> continuation);

    Object getPricesByIds(List<Long> ids, Continuation<? super Result<? extends Map<Long, ? extends BigDecimal>>> continuation);

    /**
     * Observed within the scope, with interval spacing the repeated fetches.
     */
    LiveData<Result<PairPrice>> observePairPrice(CoroutineScope scope, long pairId, int interval);

    LiveData<Result<List<TokenWithPrice>>> observeTopTokens(CoroutineScope scope, int interval);
}
