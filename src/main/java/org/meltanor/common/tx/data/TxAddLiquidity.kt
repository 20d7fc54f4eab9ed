/*
 * Carries an add-liquidity transaction as a serializable value: token pair, desired and minimum
 * amounts and fee as strings, and a default signature object.
 */
package org.meltanor.common.tx.data

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class TxAddLiquidity(
    val type: String,
    val accountId: Int,
    val from: String,
    val to: String,
    val tokenA: Int,
    val tokenB: Int,
    val tokenLiquidity: Int,
    val amountADesired: String,
    val amountBDesired: String,
    val amountAMin: String,
    val amountBMin: String,
    val fee: String,
    val feeToken: Int,
    val chainId: Int,
    val nonce: Int,
    val signature: Signature = Signature("", "")
)
