package org.meltanor.common.tx.data

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

/**
 * The L2-signed transaction with the Ethereum signature of its readable text.
 */
@Keep
@Serializable
data class TxAddLiquidityData(
    val tx: TxAddLiquidity,
    val signature: EthSignature
)
