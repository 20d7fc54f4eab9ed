/*
 * Turns a TokenBalance into one display string, chosen by a fixed index, for use with
 * Transformations.map.
 */
package org.meltanor.common.pages.records

import androidx.arch.core.util.Function
import app.utils.AppUtils
import org.meltanor.common.repository.TokenBalance

class ValueMapper(private val index: Int) : Function<TokenBalance, String> {
    override fun apply(input: TokenBalance): String {
        // Indexes 0 and 1 format the balance and the dollar value, with 1 adding a $ prefix.
        // Indexes 2 and 3 return the icon and the symbol, and any other index throws.
        return when (index) {
            0 -> AppUtils.formatRoundedDefault(input.balance, 8, null, 2)
            1 -> "$" + AppUtils.formatRoundedDefault(input.dollarValue, 2, null, 2)
            2 -> input.token.icon
            3 -> input.token.symbol
            else -> throw NullPointerException()
        }

    }

    companion object {
        val BALANCE = ValueMapper(0)
        val DOLLAR_VALUE = ValueMapper(1)
        val ICON = ValueMapper(2)
        val SYMBOL = ValueMapper(3)
    }
}
