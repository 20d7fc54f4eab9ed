package org.meltanor.common.repository

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

/**
 * The tx_settings.pb DataStore record (ProtoBuf). slippage is a fraction (0.005 = 0.5%, the value
 * the slippage popup falls back to); feeTokenId is the token that pays L2 fees. Every field has a
 * default, so an empty or missing file decodes.
 */
@Keep
@Serializable
data class TxSettings(
    val swapSettings: SwapSettings = SwapSettings(),
    val addLiquiditySettings: AddLiquiditySettings = AddLiquiditySettings(),
    val transferSettings: TransferSettings = TransferSettings(),
    val feeTokenId: Long = 0L,
    val slippage: Double = 0.005
)
