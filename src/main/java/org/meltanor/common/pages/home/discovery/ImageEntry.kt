/*
 * Serializable record pairing an image string with a url, plus a flag defaulting to false.
 */
package org.meltanor.common.pages.home.discovery

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class ImageEntry constructor(
        val image: String,
        val url: String,
        val is_dapp: Boolean = false
)
