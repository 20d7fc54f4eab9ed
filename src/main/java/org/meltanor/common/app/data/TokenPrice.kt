package org.meltanor.common.app.data

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

/**
 * One entry of GET tokens/price: the token's USD price as a string.
 */
@Serializable
@Keep
data class TokenPrice(
    val id: Long,
    val price: String
)
