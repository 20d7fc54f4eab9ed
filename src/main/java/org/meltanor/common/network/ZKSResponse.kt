/*
 * Serializable envelope pairing a success flag with a data field that, unlike MeltaNorResponse,
 * has no default value.
 */
package org.meltanor.common.network

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class ZKSResponse<DATA>(
    val success: Boolean,
    val data: DATA,
)
