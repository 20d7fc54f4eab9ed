/*
 * Serializable withdrawal payload: the transaction, its signature, and an optional fastProcessing
 * string that defaults to null.
 */
package org.meltanor.common.tx.data

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class TxWithdrawData constructor(
        val tx: TxWithdraw,
        val signature: EthSignature,
        val fastProcessing: String? = null
)
