package app.repository

import app.data.dao.TokenInsertDao
import org.meltanor.common.app.data.LPToken

/**
 * Suspends until the LP token has been inserted.
 */
internal suspend fun getLpCoroutine(tokenInsertDao: TokenInsertDao, lpToken: LPToken) {
    tokenInsertDao.insertLpToken(lpToken)
}
