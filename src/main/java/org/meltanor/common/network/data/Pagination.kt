/*
 * Serializable paging metadata; total, start or limit missing from decoded input default to zero.
 */
package org.meltanor.common.network.data

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class Pagination(
    val total: Int = 0,
    val start: Int = 0,
    val limit: Int = 0
)
