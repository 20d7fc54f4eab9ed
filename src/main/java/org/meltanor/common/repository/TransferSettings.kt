/*
 * Serializable pair of token ids, each with its IsLp flag; every field has a default, so partial
 * data still decodes.
 */
package org.meltanor.common.repository

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class TransferSettings(
    val tokenIdL1: Long = 0L,
    val tokenL1IsLp: Boolean = false,
    val tokenIdL2: Long = 0L,
    val tokenL2IsLp: Boolean = false,
)
