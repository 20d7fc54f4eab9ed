package app.repository

class LpReserveFetchCoroutine(
    private val repository: TokenStaticRepositoryImpl,
    private val tokenIdA: Long,
    private val tokenIdB: Long
) {
    suspend fun fetch(): Any? {
        // Always calls the remote repository and does not consult the local store.
        return repository.remoteRepository.fetchLp(tokenIdA, tokenIdB)
    }
}
