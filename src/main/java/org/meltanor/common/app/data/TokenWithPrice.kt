/*
 * Carries a fee token's fields and its price string, and rebuilds a Token from them whenever token
 * is read; intoAmount delegates to the intoAmount of that freshly built Token.
 */
package org.meltanor.common.app.data

import androidx.annotation.Keep
import kotlinx.serialization.Serializable
import java.math.BigDecimal
import java.math.BigInteger

/**
 * A fee token from GET fee-tokens: the token's fields plus its USD price as a string.
 */
@Serializable
@Keep
data class TokenWithPrice(
    val id: Long,
    val address: String,
    val decimals: Int,
    val symbol: String,
    val icon: String,
    val approved: Boolean = true,
    val price: String
) {
    /**
     * A new Token on every read, equal by value to any other Token built from the same fields.
     */
    val token: Token
        get() = Token(id, address, decimals, symbol, icon, approved)

    // an unparsable price counts as zero, so the fee pickers leave the token out
    val priceDecimal: BigDecimal
        get() = price.toBigDecimalOrNull() ?: BigDecimal.ZERO

    fun intoAmount(decimalNumber: BigDecimal): BigInteger = token.intoAmount(decimalNumber)
}
