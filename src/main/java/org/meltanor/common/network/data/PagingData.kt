/*
 * Wraps one page of items with its required Pagination metadata for serialization.
 */
package org.meltanor.common.network.data

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class PagingData<out T>(
    val pagination: Pagination,
    val data: List<T>
)
