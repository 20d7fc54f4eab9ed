/*
 * Retries a suspend request up to times attempts and returns the first successful payload, or null
 * once the attempts are used up.
 */
package app.network

import wallet.error.ServerResponseException
import app.logging.Logger
import org.meltanor.common.network.MeltaNorResponse

object RequestHelper {
  suspend fun <DATA> fetchData(
    request: suspend () -> MeltaNorResponse<DATA>,
    times: Int = 1
  ): DATA? {
    var count = 0
    while (true) {
      // With times of 0 or less, returns null without calling request.
      if (count >= times) {
        return null
      }

      count += 1

      try {
        val resp = request.invoke()
        if (resp.data == null || resp.success != true) {
          throw ServerResponseException("server response but not success")
        }

        return resp.data
      } catch (e: Exception) {
        Logger.logError(e, "fetch data error")
      }
    }
  }
}
