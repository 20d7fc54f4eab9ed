/*
 * Serializable record pairing an integer code with a timestamp, both defaulting to zero when
 * absent.
 */
package org.meltanor.common.repository

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class ApkUpgradePromptRecord(
    val code: Int = 0,
    val timestamp: Long = 0,
)
