package app.repository

import app.data.dao.TokenInsertDao
import org.meltanor.common.app.data.LPToken

/**
 * Suspends until the LP token has been inserted.
 */
internal suspend fun getLpCoroutine(tokenInsertDao: TokenInsertDao, lpToken: LPToken) {
    tokenInsertDao.insertLpToken(lpToken)
}

/**
 * Stores an LP token fetched remotely through the repository's token DAO.
 */
class GetLpCoroutine(private val repository: TokenStaticRepositoryImpl) : suspend (LPToken) -> Unit {
    override suspend fun invoke(lpToken: LPToken) = getLpCoroutine(repository.insertDao, lpToken)
}
