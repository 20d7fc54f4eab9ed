package org.meltanor.common.tx.data

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

/**
 * to is the pair address.
 */
@Keep
@Serializable
data class TxSwap(
    val type: String,
    val accountId: Int,
    val from: String,
    val to: String,
    val tokenIn: Int,
    val tokenOut: Int,
    val amountIn: String,
    val amountOutMin: String,
    val fee: String,
    val feeToken: Int,
    val chainId: Int,
    val nonce: Int,
    val signature: Signature = Signature("", "")
)
