/*
 * Forwards debug text and throwables to Logger.broadcast; @JvmStatic lets Java call them as plain
 * static methods.
 */
package logging.core

import app.logging.Logger

/** Logging under the names the device-id helper uses; goes to app.logging.Logger's trees. */
object AppLog {
    @JvmStatic
    fun debug(message: String) {
        Logger.broadcast.log(message)
    }

    @JvmStatic
    fun error(t: Throwable) {
        Logger.broadcast.logThrowable(t)
    }
}
