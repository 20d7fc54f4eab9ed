/*
 * Immutable record of one transfer, holding its address, chain, token, type code, BigInteger
 * amount, hash and time.
 */
package org.meltanor.common.database

import androidx.annotation.Keep
import java.math.BigInteger

@Keep
data class L1TransRecord(
    val address: String,
    val chainId: Long,
    val tokenId: Long,
    val type: Int,
    val amount: BigInteger,
    val txHash: String,
    val createTime: Long
){
    companion object
}
