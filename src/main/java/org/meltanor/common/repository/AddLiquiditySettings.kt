/*
 * Serializable record of two token ids, where the first defaults to 0 and the second defaults to
 * null.
 */
package org.meltanor.common.repository

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class AddLiquiditySettings(
    val token1Id: Long = 0,
    val token2Id: Long? = null,
)
