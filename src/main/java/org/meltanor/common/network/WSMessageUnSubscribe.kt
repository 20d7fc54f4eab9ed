package org.meltanor.common.network

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

/**
 * WebSocket message for unsubscribing some channel
 *
 * @property unsub unsubscribing channel
 * @property id message id
 */
@Serializable
@Keep
data class WSMessageUnSubscribe(
    val unsub: String,
    val id: String,
)
