/*
 * Serializable error with code, message and nested data, each defaulted when missing.
 */
package org.meltanor.common.network

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class ZKSNetworkError(
    val code: Int = -1,
    val message: String = "",
    val data: ZKSNetworkErrorData = ZKSNetworkErrorData(),
) {
    /**
     * Prints only code and message, e.g. "404 Not found"; data is left out.
     */
    override fun toString(): String {
        return "$code $message"
    }
}
