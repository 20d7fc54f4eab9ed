package org.meltanor.common.app.data

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

/**
 * An account's layer 2 balances: plain tokens and pairs (LP tokens), each by id.
 */
@Serializable
@Keep
data class Balances(
    val tokens: List<IdAmount>,
    val pairs: List<IdAmount>
)
