/*
 * Resolves tokens and LP tokens by asking a local repository first and falling back to a remote
 * repository, then writing remote results into the database through the token DAO. Batch lookups
 * fetch remotely only the ids missing locally and merge the two sets. Single lookups go through
 * getAndUpdateLocal, which returns a local hit or fetches remotely and writes the result back. The
 * complete-LP lookups resolve an LP token and then each of its two tokens through getToken.
 * getTokensByIds, getAllTokens and getAllLps read only from the remote repository.
 */
package app.repository

import app.data.dao.TokenInsertDao
import app.upgrade.state.Result
import org.meltanor.common.app.data.LPToken
import org.meltanor.common.app.data.Token
import org.meltanor.common.database.AppDatabase

class TokenStaticRepositoryImpl constructor(
    private val localRepo: TokenStaticLocalRepository,
    private val remoteRepo: TokenStaticRemoteRepository,
    private val db: AppDatabase
) : TokenRepository {
    /**
     * DAO used for write-back in getLp and getToken and exposed to the helpers through insertDao.
     */
    private val tokenDao: TokenInsertDao = db.getTokenDao()

    // for the fetch helpers (LpPriceFetchCoroutine, LpReserveFetchCoroutine, GetLpCoroutine)
    internal val localRepository get() = localRepo
    internal val remoteRepository get() = remoteRepo
    internal val insertDao get() = tokenDao

    /**
     * A failed local read counts as no local hits. For example, ids [1,2,3] with local {1,2} fetch
     * only [3] remotely, insert it and return {1,2,3}.
     */
    override suspend fun getLps(ids: List<Long>): Result<Map<Long, LPToken>> {
        if (ids.isEmpty()) {
            return Result.Success(emptyMap())
        }
        val localLPTokensResult = localRepo.getLps(ids)
        val localLPTokenMap = if (localLPTokensResult is Result.Success) {
            localLPTokensResult.data
        } else {
            emptyMap<Long, LPToken>()
        }
        // Duplicate ids make this size check fail even when every id is local. For example, [1,1]
        // with local {1} gives 1 ≠ 2, so the empty restIds check below returns instead.
        if (localLPTokenMap.size == ids.size) {
            return localLPTokensResult
        }

        val restIds = ids.filterNot {
            localLPTokenMap.containsKey(it)
        }
        if (restIds.isEmpty()) {
            return localLPTokensResult
        }
        val remoteLPTokensResult = remoteRepo.getLps(restIds)
        // A failed remote read is returned as is, and any local hits are dropped.
        if (remoteLPTokensResult !is Result.Success) {
            return remoteLPTokensResult
        }

        // insert into db
        db.getTokenDao().insertLpTokens(remoteLPTokensResult.data.values.toList())
        // With +, a key present in both maps keeps the remote value.
        return Result.Success(localLPTokenMap + remoteLPTokensResult.data)
    }

    // Tries the local source first; a successful remote result is written back locally.
    private suspend fun <T:Any> getAndUpdateLocal(
        getFromLocal: suspend ()-> Result<T>,
        getFromRemote: suspend ()-> Result<T>,
        updateLocal: suspend (T) -> Unit) : Result<T> {
        val localResult = getFromLocal()
        if (localResult is Result.Success) {
            return localResult
        }
        // Reached on any non-Success local result, including an error.
        val remoteResult = getFromRemote()
        if (remoteResult is Result.Success) {
            updateLocal(remoteResult.data)
            return remoteResult
        } else if (remoteResult is Result.Error) {
            return remoteResult
        }

        // A remote result that is neither Success nor Error is turned into an error rather than
        // passed on.
        return Result.Error(IllegalStateException("loading result is not support here"))
    }

    /**
     * Follows the same local-then-remote merge as getLps, but it matches ids through each token's
     * id field and reorders the combined list.
     */
    override suspend fun getTokens(ids: List<Long>): Result<List<Token>> {
        if (ids.isEmpty()) {
            return Result.Success(emptyList())
        }
        val localTokensResult = localRepo.getTokens(ids)
        val localTokens = if (localTokensResult is Result.Success) {
            localTokensResult.data
        } else {
            emptyList()
        }
        if (localTokens.size == ids.size) {
            return localTokensResult
        }
        // Which requested ids came back is known only from the returned tokens' ids, because the
        // local result is a list, not a map.
        val localTokenIds = localTokens.map { it.id }
        val restIds = ids.filterNot {
            localTokenIds.contains(it)
        }
        if (restIds.isEmpty()) {
            return localTokensResult
        }
        val remoteTokensResult = remoteRepo.getTokens(restIds)
        if (remoteTokensResult !is Result.Success) {
            return remoteTokensResult
        }
        val remoteTokens = remoteTokensResult.data
        // insert it into DB
        db.getTokenDao().insertTokens(remoteTokens)
        // Local tokens come first and remote ones after, and then the comparator sets the final
        // order.
        val result = localTokens.toMutableList().apply {
            addAll(remoteTokens)
        }
        result.sortWith(TokenOrderComparator(remoteTokens, ids))
        return Result.Success(result)
    }

    override suspend fun getLpComplete(idA: Long, idB: Long): Result<LpCompleteInfo> {
        val localLpCompleteResult = localRepo.getLpComplete(idA, idB)
        if (localLpCompleteResult is Result.Success) {
            return localLpCompleteResult
        }
        // The three helper objects fill the local-read, remote-read and write-back slots of
        // getAndUpdateLocal in that order, and each is given this repository.
        val lpTokenResult = getAndUpdateLocal(LpPriceFetchCoroutine(this, idA, idB),
                                              LpReserveFetchCoroutine(this, idA, idB),
                                              GetLpCoroutine(this))

        val remoteLPCompletResult = if (lpTokenResult is Result.Success) {
            // fetch both tokens of the pair
            val idA = lpTokenResult.data.id_a
            val idB = lpTokenResult.data.id_b
            val tokenAResult = getToken(idA)
            if (tokenAResult !is Result.Success) {
                // The token lookup's own error is replaced by one that names the failing id.
                return Result.Error(IllegalStateException("get token error: $idA"))
            }
            val tokenBResult = getToken(idB)
            if (tokenBResult !is Result.Success) {
                return Result.Error(IllegalStateException("get token error: $idB"))
            }
            Result.Success(LpCompleteInfo(lpTokenResult.data, tokenAResult.data,  tokenBResult.data))
        } else {
            // Any non-Success result for the LP token, including a non-Error one, ends here.
            Result.Error(IllegalStateException("get lp token error."))
        }
        return remoteLPCompletResult
    }

    override suspend fun getLpCompleteSingle(id: Long): Result<LpCompleteInfo> {
        val localLpCompleteResult = localRepo.getLpCompleteSingle(id)
        if (localLpCompleteResult is Result.Success) {
            return localLpCompleteResult
        }
        // getLp does its own local-then-remote lookup and write-back, so a remote LP is stored
        // even if a token lookup below fails.
        val result = getLp(id)
        val remoteLPCompletResult = if (result is Result.Success) {
            // fetch both tokens of the pair
            val idA = result.data.id_a
            val idB = result.data.id_b
            val tokenAResult = getToken(idA)
            if (tokenAResult !is Result.Success) {
                return Result.Error(IllegalStateException("get token error: $idA"))
            }
            val tokenBResult = getToken(idB)
            if (tokenBResult !is Result.Success) {
                return Result.Error(IllegalStateException("get token error: $idB"))
            }
            Result.Success(LpCompleteInfo(result.data, tokenAResult.data,  tokenBResult.data))
        } else {
            Result.Error(IllegalStateException("get lp token error."))
        }
        return remoteLPCompletResult
    }

    override suspend fun getLp(id: Long): Result<LPToken> {
        val lpResult = getAndUpdateLocal({ localRepo.getLp(id) },
                                         { remoteRepo.getLp(id) },
                                         {t->  tokenDao.insertLpToken(t)})
        return lpResult
    }
    /**
     * Bypasses the local repository and does no write-back.
     */
    override suspend fun getTokensByIds(ids: Collection<Long>): Result<Map<Long, Token>> {
        return remoteRepo.getTokensByIds(ids)
    }

    override suspend fun getToken(id: Long): Result<Token> {
        val tokenResult = getAndUpdateLocal({ localRepo.getToken(id) },
                                            { remoteRepo.getToken(id) },
                                            {t-> tokenDao.insertToken(t)})
        return tokenResult
    }

    override suspend fun getAllTokens(): Result<List<Token>> {
        // Reads from the remote repository only, and the tokens are not written to the database.
        val allLocalTokensResult = remoteRepo.getAllTokens()
        return allLocalTokensResult
    }

    override suspend fun getAllLps(): Result<List<LPToken>> {
        // Remote-only as well, and the LP tokens are not stored locally.
        val lpResult = remoteRepo.getAllLps()
        return lpResult
    }

}
