/*
 * Reads LP pairs and tokens from the local database through a DAO and wraps each lookup in Result.
 * The complete-info methods resolve the LP first and then each of its two tokens, stopping at the
 * first missing record with an Error naming the id. Bulk getters return Success, getAllTokens and
 * getAllLps return Error, and getTokensByIds throws.
 */
package app.repository

import app.data.dao.TokenQueryDao
import app.upgrade.state.Result
import app.utils.toMapByKey
import org.meltanor.common.app.data.LPToken
import org.meltanor.common.app.data.Token
import org.meltanor.common.database.AppDatabase

class TokenStaticLocalRepository(private val db: AppDatabase) : TokenRepository {

    /**
     * Obtained once at construction and shared by every lookup.
     */
    private val tokenDao: TokenQueryDao = db.quoteDao()

    override suspend fun getLpComplete(id_a: Long, id_b: Long): Result<LpCompleteInfo> {
        // For example, if pair 3-7 has no row, this returns an Error mentioning "3-7" before any
        // token query runs.
        val lp = getLpByIds(id_a, id_b)
        if (lp !is Result.Success) {
            return Result.Error(Exception("local lp not exists: $id_a-$id_b"))
        }
        // Token ids come from the stored LP record rather than from the arguments.
        val tokenA = getToken(lp.data.id_a)
        if (tokenA !is Result.Success) {
            return Result.Error(Exception("local token not exists: ${lp.data.id_a}"))
        }
        val tokenB = getToken(lp.data.id_b)
        if (tokenB !is Result.Success) {
            return Result.Error(Exception("local token not exists: ${lp.data.id_b}"))
        }
        return Result.Success(LpCompleteInfo(lp.data, tokenA.data, tokenB.data))
    }

    /**
     * Same three-step resolution as getLpComplete, but the LP is found by its own id.
     */
    override suspend fun getLpCompleteSingle(lpId: Long): Result<LpCompleteInfo> {
        val lp = getLp(lpId)
        if (lp !is Result.Success) {
            return Result.Error(Exception("local lp not exists: $lpId"))
        }
        val tokenA = getToken(lp.data.id_a)
        if (tokenA !is Result.Success) {
            return Result.Error(Exception("local token not exists: ${lp.data.id_a}"))
        }
        val tokenB = getToken(lp.data.id_b)
        if (tokenB !is Result.Success) {
            return Result.Error(Exception("local token not exists: ${lp.data.id_b}"))
        }
        return Result.Success(LpCompleteInfo(lp.data, tokenA.data, tokenB.data))
    }

    override suspend fun getLps(ids: List<Long>): Result<Map<Long, LPToken>> {
        // Never returns Error; the map is keyed by each LPToken's id through TokenIdSelector.
        return Result.Success(tokenDao.getLpTokens(ids).toMapByKey(TokenIdSelector))
    }

    /**
     * Its Error omits the pair, and getLpComplete replaces that Error with its own message.
     */
    suspend fun getLpByIds(id_a: Long, id_b: Long): Result<LPToken> {
        val lp = tokenDao.getLpTokenByPair(id_a, id_b)
        return if (lp != null) {
            Result.Success(lp)
        } else {
            Result.Error(Exception("local lp not exists"))
        }
    }

    override suspend fun getLp(id: Long): Result<LPToken> {
        val lp = tokenDao.getLpToken(id)
        return if (lp != null) {
            Result.Success(lp)
        } else {
            Result.Error(Exception("local lp not exists"))
        }
    }

    override suspend fun getTokens(ids: List<Long>): Result<List<Token>> {
        return Result.Success(tokenDao.getTokens(ids))
    }

    override suspend fun getTokensByIds(ids: Collection<Long>): Result<Map<Long, Token>> {
        // error() throws IllegalStateException, so callers get an exception instead of a
        // Result.Error.
        error("local repo not support remote fetch.")
    }

    override suspend fun getToken(id: Long): Result<Token> {
        val token = tokenDao.getToken(id)
        return if (token != null) {
            Result.Success(token)
        } else {
            Result.Error(Exception("local token not exists"))
        }
    }

    override suspend fun getAllTokens(): Result<List<Token>> {
        // Returns Error on every call, as getAllLps does.
        return Result.Error(IllegalStateException("error call"))
    }

    override suspend fun getAllLps(): Result<List<LPToken>> {
        return Result.Error(IllegalStateException("error call"))
    }
}
