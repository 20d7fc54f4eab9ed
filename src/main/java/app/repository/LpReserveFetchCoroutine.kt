/*
 * Suspend function object that fetches the LP token for a pair of token ids from the repository's
 * remote source.
 */
package app.repository

import app.upgrade.state.Result
import org.meltanor.common.app.data.LPToken

class LpReserveFetchCoroutine(
    private val repository: TokenStaticRepositoryImpl,
    private val tokenIdA: Long,
    private val tokenIdB: Long
) : suspend () -> Result<LPToken> {
    override suspend fun invoke(): Result<LPToken> {
        return repository.remoteRepository.fetchLp(tokenIdA, tokenIdB)
    }
}
