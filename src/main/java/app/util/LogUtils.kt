/*
 * A static shim that forwards debug text to Logger.broadcast; a null message is logged as empty
 * text.
 */
package app.util

import app.logging.Logger

/** Debug logging under the name the receive screen uses; goes to app.logging.Logger's trees. */
object LogUtils {
    @JvmStatic
    fun d(message: String?) {
        Logger.broadcast.log(message ?: "")
    }
}
