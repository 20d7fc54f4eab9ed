package org.meltanor.common.tx.data

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

/**
 * An Ethereum signature as hex with 0x; type names the scheme ("EthereumSignature").
 */
@Keep
@Serializable
data class EthSignature(
    val type: String,
    val signature: String
)
