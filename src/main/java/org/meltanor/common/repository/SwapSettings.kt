/*
 * Serializable pair of swap token ids whose fields all have defaults, so missing keys decode and
 * the output token may stay null.
 */
package org.meltanor.common.repository

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class SwapSettings(
    val tokenInId: Long = 0L,
    val tokenOutId: Long? = null
)
