package app.repository

class LpPriceFetchCoroutine(
    private val repository: TokenStaticRepositoryImpl,
    private val tokenIdA: Long,
    private val tokenIdB: Long
) {
    suspend fun fetch(): Any? {
        // Reads the pair from the local repository only; no network call is made here.
        return repository.localRepository.getLpByIds(tokenIdA, tokenIdB)
    }
}
