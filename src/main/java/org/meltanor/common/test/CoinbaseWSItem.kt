/*
 * Holds one decoded message with prices, sizes and ids kept as strings; every property has a
 * default, so JSON missing a key still decodes.
 */
package org.meltanor.common.test

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class CoinbaseWSItem(
    val type: String = "",
    val sequence: Long = 0L,
    val product_id: String = "",
    val price: String = "",
    val open_24h: String = "",
    val volume_24h: String = "",
    val low_24h: String = "",
    val high_24h: String = "",
    val volume_30d: String = "",
    val best_bid: String = "",
    val best_ask: String = "",
    val side: String = "",
    val sell: String = "",
    val time: String = "",
    val trade_id: String = "",
    val last_size: String = ""
)
