package org.meltanor.common.app.data

import androidx.annotation.Keep
import kotlinx.serialization.Serializable
import java.math.BigDecimal

/**
 * GET account/{address}/fee: the fee of each kind of transaction in USD; the screens convert it
 * into the chosen fee token through the token's price.
 */
@Serializable
@Keep
data class TransFee(
    @Serializable(with = BigDecimalSerializer::class) val feeTransfer: BigDecimal,
    @Serializable(with = BigDecimalSerializer::class) val feeWithdraw: BigDecimal,
    @Serializable(with = BigDecimalSerializer::class) val feeAddLiquidity: BigDecimal,
    @Serializable(with = BigDecimalSerializer::class) val feeRemoveLiquidity: BigDecimal
)
