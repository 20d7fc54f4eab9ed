package org.meltanor.common.tx.data

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

/**
 * to is the liquidity token's (pair's) address, tokenLiquidity its token id.
 */
@Keep
@Serializable
data class TxRemoveLiquidity(
    val type: String,
    val accountId: Int,
    val from: String,
    val to: String,
    val tokenA: Int,
    val tokenB: Int,
    val tokenLiquidity: Int,
    val amountAMin: String,
    val amountBMin: String,
    val amountLiquidity: String,
    val fee: String,
    val feeToken: Int,
    val chainId: Int,
    val nonce: Int,
    val signature: Signature = Signature("", "")
)
