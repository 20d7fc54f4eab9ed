/*
 * Serializable envelope with a success flag, plus a payload and error that each default to null
 * when not supplied.
 */
package org.meltanor.common.network

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class MeltaNorResponse<DATA>(
    val success: Boolean,
    val data: DATA? = null,
    val error: ZKSNetworkError? = null
)
