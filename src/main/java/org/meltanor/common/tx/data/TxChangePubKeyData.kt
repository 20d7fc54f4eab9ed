/*
 * Wire wrapper of a TxChangePubKey, without the EthSignature the other wrappers carry.
 */
package org.meltanor.common.tx.data

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class TxChangePubKeyData(
    val tx: TxChangePubKey
)
