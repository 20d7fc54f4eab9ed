package org.meltanor.common.app.data

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

/**
 * The balance of one token or pair: its id and the decimal amount as a string.
 */
@Serializable
@Keep
data class IdAmount(
    val id: Long,
    val amount: String
)
