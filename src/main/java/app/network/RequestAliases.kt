/*
 * Three objects expose the same call under different names. All forward straight to
 * RequestHelper.fetchData with one attempt by default, so changes in behaviour belong there.
 */
package app.network

import org.meltanor.common.network.MeltaNorResponse

// The names the screens fetch through: each is RequestHelper.fetchData, the data of a successful
// response or null after the given number of attempts.

object ApiCaller {
    suspend fun <DATA> call(request: suspend () -> MeltaNorResponse<DATA>, times: Int = 1): DATA? =
        RequestHelper.fetchData(request, times)
}

object RequestExecutor {
    suspend fun <DATA> execute(request: suspend () -> MeltaNorResponse<DATA>, times: Int = 1): DATA? =
        RequestHelper.fetchData(request, times)
}

object RetryHelper {
    /**
     * attempts is passed as fetchData's times.
     */
    suspend fun <DATA> retry(action: suspend () -> MeltaNorResponse<DATA>, attempts: Int = 1): DATA? =
        RequestHelper.fetchData(action, attempts)
}
