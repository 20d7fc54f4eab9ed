/*
 * Keeps the wire strings as they arrive and parses them again on each read, with nothing cached;
 * e.g. amount_a "1.5" gives 1.5.
 */
package org.meltanor.common.app.data

import androidx.annotation.Keep
import kotlinx.serialization.Serializable
import java.math.BigDecimal

/**
 * One entry of GET pairs/price: the pair's reserves of token A and token B, the LP token's total
 * supply and the LP token's USD price, all decimal strings. Unparsable values read as zero.
 */
@Serializable
@Keep
data class PairPrice(
    val id: Long,
    val amount_a: String,
    val amount_b: String,
    val totalSupply: String,
    val price: String
) {
    /**
     * toBigDecimalOrNull keeps every digit, so reserves and supply stay exact, unlike the Double
     * getters of QuotesItem.
     */
    val amountADecimal: BigDecimal
        get() = amount_a.toBigDecimalOrNull() ?: BigDecimal.ZERO

    val amountBDecimal: BigDecimal
        get() = amount_b.toBigDecimalOrNull() ?: BigDecimal.ZERO

    val totalDecimal: BigDecimal
        get() = totalSupply.toBigDecimalOrNull() ?: BigDecimal.ZERO

    // a function, as its Kotlin callers call it
    fun getPriceDecimal(): BigDecimal = price.toBigDecimalOrNull() ?: BigDecimal.ZERO
}
