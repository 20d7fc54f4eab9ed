package org.meltanor.common.network

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

/**
 * WebSocket message for subscribing some channel
 *
 * @property sub subscribing channel
 * @property id message id
 */
@Serializable
@Keep
data class WSMessageSubscribe(
    val sub: String,
    val id: String,
)
