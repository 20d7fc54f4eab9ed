/*
 * Kotlinx-serializable data record whose seven fields all default to empty strings, zero or false,
 * so missing keys still decode.
 */
package org.meltanor.common.utils

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class UpgradeData(
		val title: String = "",
		val content: String = "",
		val version: String = "",
		val code: Int = 0,
		val download: String = "",
		val open: Boolean = false,
		val force: Boolean = false,
)
