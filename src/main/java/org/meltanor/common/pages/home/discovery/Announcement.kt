/*
 * Serializable content and url pair; both keys are required when decoding.
 */
package org.meltanor.common.pages.home.discovery

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class Announcement(val content: String, val url: String)
