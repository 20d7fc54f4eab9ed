/*
 * Serializable discovery payload; every field defaults to null, so absent keys decode without
 * error.
 */
package org.meltanor.common.pages.home.discovery

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class DiscoveryData(
    val banners: List<ImageEntry>? = null,
    val announcements: List<Announcement>? = null,
    val recommend: ImageEntry? = null
)
