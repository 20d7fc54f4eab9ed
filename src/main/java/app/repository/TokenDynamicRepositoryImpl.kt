/*
 * Fetches pair prices, token prices, fee tokens and quote listings through the injected API and
 * wraps each outcome in Result instead of throwing. Each suspend fetcher follows one pattern: call
 * the service, turn an unsuccessful or empty response into Result.Error carrying the server error,
 * and turn any thrown Exception into Result.Error too. The LiveData methods reuse these fetchers
 * inside an endless polling loop on the caller's scope, so polling lasts until that scope is
 * cancelled.
 */
package app.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.network.api.MeltaNorApi
import app.upgrade.state.Result
import app.utils.toMapByKey
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.math.BigDecimal
import org.meltanor.common.app.data.PairPrice
import org.meltanor.common.app.data.QuotesItem
import org.meltanor.common.app.data.TokenWithPrice
import org.meltanor.common.network.data.PagingData
import wallet.error.ServerResponseException

class TokenDynamicRepositoryImpl(private val service: MeltaNorApi) : RemoteSource {

    /**
     * The public interface methods delegate to the V1 fetchers, so changing a V1 method changes
     * every caller of the interface.
     */
    override suspend fun getPairPrice(id: Long): Result<PairPrice> =
        getPairPriceV1(id)

    override suspend fun getTokenPrice(id: Long): Result<BigDecimal> =
        getTokenPriceV1(id)

    override suspend fun getPairsPrices(ids: List<Long>): Result<Map<Long, PairPrice>>  =
        getPairsPricesV1(ids)

    override suspend fun getTokensPrice(ids: List<Long>): Result<Map<Long, BigDecimal>> =
        getTokensPriceV1(ids)

    /**
     * Returns the prices of the requested pairs, keyed by pair id, in the order of [ids].
     */
    suspend fun getPairsPricesV1(ids: List<Long>): Result<Map<Long, PairPrice>> {
        return try {
            // The whole pair list is downloaded and filtered locally; no id is sent to the server.
            val resp = service.fetchPairPrices()
            if (!resp.success) {
                Result.Error(ServerResponseException(resp.error))
            } else {
                // A successful response with null data is still treated as an error.
                resp.data?.toMapByKey { it.id }?.let { map ->
                    val temp = linkedMapOf<Long, PairPrice>()
                    ids.forEach {
                        // Requested ids absent from the response are skipped, and repeated ids
                        // collapse to one entry, so for ids [5, 9, 5] with only 5 known the result
                        // holds just key 5.
                        map[it]?.let { temp[it.id] = it }
                    }
                    Result.Success(temp)
                } ?: kotlin.run {
                    Result.Error(ServerResponseException(resp.error))
                }
            }
        } catch (e: Exception) {
            Result.Error(e)
        }
    }

    suspend fun getPairPriceV1(id: Long): Result<PairPrice> {
        return try {
            val resp = service.fetchPairPrices()
            if (!resp.success) {
                Result.Error(ServerResponseException(resp.error))
            } else {
                // Unlike the token lookup, a missing pair is an error here rather than a zero
                // value.
                resp.data?.find { it.id == id }?.let {
                    Result.Success(it)
                } ?: Result.Error(IllegalStateException("target token not found"))
            }
        } catch (e: Exception) {
            Result.Error(e)
        }
    }

    /**
     * An unknown token or an unparsable price yields zero.
     */
    suspend fun getTokenPriceV1(id: Long): Result<BigDecimal> {
        return try {
            val resp = service.fetchTokenPrices()
            if (!resp.success) {
                Result.Error(ServerResponseException(resp.error))
            } else {
                // A failed response is an error, but a successful one with null data or no
                // matching id yields Success(0).
                val price = resp.data?.find { it.id == id }
                Result.Success(
                    price?.price?.toBigDecimalOrNull() ?: BigDecimal.ZERO
                )
            }
        } catch (e: Exception) {
            Result.Error(e)
        }
    }

    suspend fun getTokensPriceV1(ids: List<Long>): Result<Map<Long, BigDecimal>> {
        return try {
            val resp = service.fetchTokenPrices()
            if (!resp.success) {
                Result.Error(ServerResponseException(resp.error))
            } else {
                resp.data?.toMapByKey { it.id }?.let { map ->
                    val temp = linkedMapOf<Long, BigDecimal>()
                    ids.forEach {
                        map[it]?.let {
                            // Ids missing from the response are left out of the map, whereas an
                            // entry whose price string does not parse is kept with zero.
                            temp[it.id] = it.price.toBigDecimalOrNull() ?: BigDecimal.ZERO
                        }
                    }
                    Result.Success(temp)
                } ?: kotlin.run {
                    Result.Error(ServerResponseException(resp.error))
                }
            }
        } catch (e: Exception) {
            Result.Error(e)
        }
    }

    /**
     * Polls every [interval] seconds; errors are retried after 2 seconds and only
     * published until the first success.
     */
    override fun getPairPriceLD(
        scope: CoroutineScope,
        id: Long,
        interval: Int
    ): LiveData<Result<PairPrice>> {
        val data = MutableLiveData<Result<PairPrice>>().apply {
            // Observers first see Loading before the first network call completes.
            value = Result.Loading.LOADING
        }
        scope.launch {
            // The first fetch runs immediately; each later fetch happens only after the delay of
            // the previous branch.
            var lastResult = getPairPriceV1(id)
            var success = false
            while (true) {
                when (lastResult) {
                    is Result.Loading -> Unit
                    is Result.Success -> {
                        // Assigning value requires the main thread, so the scope passed in must
                        // dispatch there.
                        data.value = lastResult
                        // interval is multiplied by a Long, so an interval of 30 becomes 30000 ms
                        // without Int overflow.
                        delay(interval * 1000L)
                        success = true
                    }
                    is Result.Error -> {
                        // Once a success has been published, later errors are retried silently and
                        // observers keep the last good price.
                        if(!success)
                            data.value = lastResult
                        delay(2000)
                    }
                }
                lastResult = getPairPriceV1(id)
            }
        }
        return data
    }

    /**
     * Polls every [interval] seconds; errors are retried after 2 seconds and only
     * published until the first success.
     */
    override fun getFeeTokensLD(scope: CoroutineScope, interval: Int): LiveData<Result<List<TokenWithPrice>>> {
        val data = MutableLiveData<Result<List<TokenWithPrice>>>().apply {
            value = Result.Loading.LOADING
        }
        scope.launch {
            // Same loop as the pair price poller, driven by getFeeTokens instead.
            var lastResult = getFeeTokens()
            var success = false
            while (true) {
                when (lastResult) {
                    is Result.Loading -> Unit
                    is Result.Success -> {
                        data.value = lastResult
                        delay(interval * 1000L)
                        success = true
                    }
                    is Result.Error -> {
                        if(!success)
                            data.value = lastResult
                        delay(2000)
                    }
                }
                lastResult = getFeeTokens()
            }
        }
        return data
    }

    suspend fun getFeeTokens(): Result<List<TokenWithPrice>> {
        return try{
            val resp = service.fetchFeeTokens()
            // A successful response with null data is reported as an error carrying the server's
            // error field.
            if (resp.success && resp.data != null)
                Result.Success(resp.data)
            else
                Result.Error(ServerResponseException(resp.error))
        }catch (e: Exception){
            Result.Error(e)
        }
    }

    override suspend fun queryQuotes(ids: List<Long>): Result<List<QuotesItem>> {
        // An empty id list returns an empty success without calling the server.
        if(ids.isEmpty())
            return Result.Success(emptyList())
        // Ids are sent as one pipe-separated string, so [3, 7] becomes "3|7".
        val price_ids = ids.joinToString("|")
        return try {
            val resp = service.fetchFavoriteQuotes(price_ids)
            if (resp.success && resp.data != null) Result.Success(resp.data)
            else Result.Error(ServerResponseException(resp.error))
        } catch (e: Exception) {
            Result.Error(e)
        }
    }

    override suspend fun getQuotes(
        sortBy: String,
        sort: String,
        search: String?,
        page: Int,
        pageSize: Int
    ): Result<PagingData<QuotesItem>> {
        return try {
            // All sort, search and paging arguments go to the server unchanged; search may be
            // null.
            val resp = service.fetchQuotes(sortBy, sort, search, page, pageSize)
            if (resp.success && resp.data != null) Result.Success(resp.data)
            else Result.Error(ServerResponseException(resp.error))
        } catch (e: Exception) {
            Result.Error(e)
        }
    }
}
