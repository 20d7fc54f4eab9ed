package org.meltanor.common.network

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

/**
 * Ping message (heart beat check)
 */
@Serializable
@Keep
data class Ping(val ping: Long)
