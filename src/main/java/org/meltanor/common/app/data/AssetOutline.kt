/*
 * Serializable asset summary whose token, pair and total figures are held as strings.
 */
package org.meltanor.common.app.data

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class AssetOutline(
    val tokens: String,
    val pairs: String,
    val total: String
)
