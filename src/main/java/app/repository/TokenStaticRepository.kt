/*
 * Answers token and liquidity-pair lookups by fetching the full token or LP list from the remote
 * service on every call and filtering it on the client. Each query method makes a fresh fetch, so
 * nothing is cached between calls. Failed responses become Result.Error with a
 * ServerResponseException, and any thrown exception is returned as Result.Error instead of being
 * propagated. The interface overrides delegate to the V1 methods, and the two getLpCompleteV1
 * overloads chain a pair lookup with a token lookup.
 */
package app.repository

import org.meltanor.common.app.data.LPToken
import org.meltanor.common.app.data.Token
import wallet.error.ServerResponseException
import app.network.api.MeltaNorApi
import app.utils.toMapByKey
import app.upgrade.state.Result

class TokenStaticRemoteRepository(val service: MeltaNorApi) : TokenRepository {
    override suspend fun getTokensByIds(ids: Collection<Long>): Result<Map<Long, Token>> {
        // Only a Success result is filtered; Loading and Error pass through unchanged.
        return when (val result = getAllTokens()) {
            is Result.Loading -> result
            is Result.Error -> result
            is Result.Success -> {
                // A set makes each membership check constant-time, and duplicate ids collapse. Ids
                // with no matching token are simply absent from the map rather than reported as an
                // error.
                val idSet = ids.toSet()
                Result.Success(
                    result.data.toMapByKey { it.id }
                        .filterKeys { id -> idSet.contains(id) }
                )
            }
        }
    }

    override suspend fun getLps(ids: List<Long>): Result<Map<Long, LPToken>> {
        return getLpsV1(ids)
    }

    override suspend fun getLp(id: Long): Result<LPToken> {
        return getLpV1(id)
    }

    override suspend fun getTokens(ids: List<Long>): Result<List<Token>> {
        return getTokensV1(ids)
    }

    override suspend fun getLpComplete(id1: Long, id2: Long): Result<LpCompleteInfo> {
        return getLpCompleteV1(id1, id2)
    }

    override suspend fun getToken(id: Long): Result<Token> {
        return getTokenV1(id)
    }

    override suspend fun getLpCompleteSingle(id: Long): Result<LpCompleteInfo> {
        return getLpCompleteV1(id)
    }

    override suspend fun getAllTokens(): Result<List<Token>> {
        return try {
            val response = service.fetchTokens()
            // A successful response with null data is treated as a failure here, unlike getLpV1
            // and getTokenV1, which report that case as "not found".
            if (response.success && response.data != null) {
                Result.Success(response.data)
            } else {
                Result.Error(
                    ServerResponseException(response.error)
                )
            }
        } catch (e: Exception) {
            // Network or parsing exceptions are returned as Error, so callers never see a thrown
            // exception from this method.
            Result.Error(e)
        }
    }

    override suspend fun getAllLps(): Result<List<LPToken>> {
        return try {
            val response = service.fetchLpTokens()
            if (response.success && response.data != null) {
                Result.Success(response.data)
            } else {
                Result.Error(
                    ServerResponseException(response.error)
                )
            }
        } catch (e: Exception) {
            Result.Error(e)
        }
    }

    suspend fun getLpV1(id: Long): Result<LPToken> {
        return try {
            val response = service.fetchLpTokens()
            // A successful response whose data is null, or that has no entry with this id, falls
            // through to the "target pair not found" error.
            if (response.success) {
                response.data
                    ?.firstOrNull { it.id == id }
                    ?.let {
                        Result.Success(it)
                    }
                    ?: Result.Error(
                        IllegalStateException("target pair not found")
                    )
            } else {
                Result.Error(
                    ServerResponseException(response.error)
                )
            }
        } catch (e: Exception) {
            Result.Error(e)
        }
    }

    suspend fun getTokenV1(id: Long): Result<Token> {
        return try {
            val response = service.fetchTokens()
            if (response.success) {
                response.data
                    ?.firstOrNull { it.id == id }
                    ?.let {
                        Result.Success(it)
                    }
                    ?: Result.Error(
                        IllegalStateException("target token not found")
                    )
            } else {
                Result.Error(
                    ServerResponseException(response.error)
                )
            }
        } catch (e: Exception) {
            Result.Error(e)
        }
    }

    /**
     * This makes two sequential fetches: one for the pair, then one for its two tokens. An error
     * from either step is returned as is.
     */
    suspend fun getLpCompleteV1(id: Long): Result<LpCompleteInfo> {
        val lpResult = getLpV1(id)
        if (lpResult is Result.Error) return lpResult
        val lp = (lpResult as Result.Success<LPToken>).data
        val tokensResult = getTokensV1(listOf(lp.id_a, lp.id_b))
        if (tokensResult is Result.Error) return tokensResult
        val tokens = (tokensResult as Result.Success<List<Token>>).data
        // getTokensV1 drops unknown ids, so a size other than 2 means at least one of the pair's
        // tokens is missing from the token list. If id_a equals id_b, the same token appears twice
        // and the size is still 2.
        if (tokens.size != 2)
            return Result.Error(IllegalStateException("get tokens for pair error"))
        // tokens[0] and tokens[1] follow the order id_a, id_b because getTokensV1 keeps the
        // requested order.
        return Result.Success(LpCompleteInfo(lp, tokens[0], tokens[1]))
    }

    suspend fun getLpCompleteV1(id1: Long, id2: Long): Result<LpCompleteInfo> {
        // The pair is matched in either token order, so (3, 7) and (7, 3) find the same LP.
        val lpResult = getLpV1(id1, id2)
        if (lpResult is Result.Error) return lpResult
        val lp = (lpResult as Result.Success<LPToken>).data
        val tokensResult = getTokensV1(listOf(lp.id_a, lp.id_b))
        if (tokensResult is Result.Error) return tokensResult
        val tokens = (tokensResult as Result.Success<List<Token>>).data
        if (tokens.size != 2)
            return Result.Error(IllegalStateException("get tokens for pair error"))
        return Result.Success(LpCompleteInfo(lp, tokens[0], tokens[1]))
    }

    suspend fun getTokensV1(ids: List<Long>): Result<List<Token>> {
        return try {
            val response = service.fetchTokens()
            if (response.success) {
                val tokens = response.data?.toMapByKey { it.id }
                    ?: return Result.Error(
                        ServerResponseException(response.error))
                // The output follows the order of ids, skips unknown ids and repeats duplicates.
                // For example, ids [5, 9, 5] with 9 unknown yields [token5, token5].
                val responses = ids.mapNotNull { tokens[it] }
                Result.Success(responses)
            } else {
                Result.Error(
                    ServerResponseException(response.error)
                )
            }
        } catch (e: Exception) {
            Result.Error(e)
        }
    }

    suspend fun getLpsV1(ids: List<Long>): Result<Map<Long, LPToken>> {
        return try {
            val response = service.fetchLpTokens()
            if (response.success) {
                val tokens = response.data?.toMapByKey { it.id }
                    ?: return Result.Error(
                        ServerResponseException(response.error))
                // LinkedHashMap keeps the order in which ids were first requested. A repeated id
                // overwrites the same key, so it appears only once.
                val requests = LinkedHashMap<Long, LPToken>()
                for (lpId in ids) {
                    val token = tokens[lpId]
                    if (token != null) {
                        requests[token.id] = token
                    }
                }
                Result.Success(requests)
            } else {
                Result.Error(
                    ServerResponseException(response.error)
                )
            }
        } catch (e: Exception) {
            Result.Error(e)
        }
    }

    suspend fun getLpV1(id1: Long, id2: Long): Result<LPToken> {
        return try {
            val response = service.fetchLpTokens()
            if (response.success) {
                response.data
                    // the pair may be stored in either token order
                    ?.firstOrNull {
                        // Returns the first LP in the fetched list that matches either
                        // orientation. If several match, the list order decides which one wins.
                        it.id_a == id1 && it.id_b == id2
                                || it.id_a == id2 && it.id_b == id1
                    }
                    ?.let {
                        Result.Success(it)
                    }
                    ?: Result.Error(
                        IllegalStateException("target pair not found")
                    )
            } else {
                Result.Error(
                    ServerResponseException(response.error)
                )
            }
        } catch (e: Exception) {
            Result.Error(e)
        }
    }

    /** The pair of two tokens, in either order. */
    suspend fun fetchLp(id1: Long, id2: Long): Result<LPToken> = getLpV1(id1, id2)
}
