/*
 * Serializable inner error code and message; the code defaults to -1.
 */
package org.meltanor.common.network

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class ZKSNetworkErrorData(
    val code: Int = -1,
    val message: String = "",
)
