/*
 * Stores the market row as received and parses each number again on every read, with nothing
 * cached; e.g. diff "-3.2" reads as -3.2.
 */
package org.meltanor.common.app.data

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

/**
 * One market row from GET quotes and GET favorite: a pair (id is the LP token, id_a and id_b its
 * tokens) with its exchange rate, 24 h volume in USD, USD price and 24 h change, as decimal
 * strings. The quotes endpoint sorts by "id", "price" or "diff". Unparsable values read as 0.
 */
@Serializable
@Keep
data class QuotesItem(
    val id: Long,
    val id_a: Long,
    val id_b: Long,
    val symbol: String,
    val rate: String,
    val value24: String,
    val price: String,
    val diff: String
) {
    /**
     * Parsed as Double, so a long decimal string may be rounded, unlike the BigDecimal getters of
     * PairPrice.
     */
    val rateDouble: Double
        get() = rate.toDoubleOrNull() ?: 0.0

    val value24Double: Double
        get() = value24.toDoubleOrNull() ?: 0.0

    val priceDouble: Double
        get() = price.toDoubleOrNull() ?: 0.0

    /**
     * The sign is kept, so a falling pair reads negative.
     */
    val diffDouble: Double
        get() = diff.toDoubleOrNull() ?: 0.0
}
