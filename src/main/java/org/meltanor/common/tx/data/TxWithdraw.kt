/*
 * Has exactly TxTransfer's fields and defaults, so only the class and the caller's type string
 * tell a withdrawal apart.
 */
package org.meltanor.common.tx.data

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class TxWithdraw(
    val type: String,
    val accountId: Int,
    val from: String,
    val to: String,
    val token: Int,
    val amount: String,
    val fee: String,
    val feeToken: Int,
    val chainId: Int,
    val nonce: Int,
    val signature: Signature = Signature("", "")
)
