/*
 * Serializable error envelope pairing a success flag with an error that has a default.
 */
package org.meltanor.common.network

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class ZKSErrorResponse(
    val success: Boolean,
    val error: ZKSNetworkError = ZKSNetworkError()
)
