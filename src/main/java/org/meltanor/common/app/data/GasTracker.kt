package org.meltanor.common.app.data

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

/**
 * GET gastracker: L1 gas prices in gwei as decimal strings, for the slow, recommended and fast
 * choices. Property names are the wire keys.
 */
@Serializable
@Keep
data class GasTracker(
    val safe_gas_price: String,
    val propose_gas_price: String,
    val fast_gas_price: String
)
