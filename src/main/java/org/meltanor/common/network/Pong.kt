package org.meltanor.common.network

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

/**
 * Pong message (heart beat check)
 */
@Serializable
@Keep
data class Pong(val pong: Long)
