/*
 * Suspend function object that reads the LP token for a pair of token ids from the repository's
 * local store.
 */
package app.repository

import app.upgrade.state.Result
import org.meltanor.common.app.data.LPToken

class LpPriceFetchCoroutine(
    private val repository: TokenStaticRepositoryImpl,
    private val tokenIdA: Long,
    private val tokenIdB: Long
) : suspend () -> Result<LPToken> {
    override suspend fun invoke(): Result<LPToken> {
        return repository.localRepository.getLpByIds(tokenIdA, tokenIdB)
    }
}
