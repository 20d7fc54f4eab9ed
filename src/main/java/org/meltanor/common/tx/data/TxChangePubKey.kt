package org.meltanor.common.tx.data

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

/**
 * Registers newPkHash as the account's L2 key; signature is the Ethereum signature (hex) of the
 * register message.
 */
@Keep
@Serializable
data class TxChangePubKey(
    val type: String,
    val accountId: Int,
    val account: String,
    val newPkHash: String,
    val nonce: Int,
    val signature: String
)
