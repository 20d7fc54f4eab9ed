/*
 * Formats the Double inside a Result.Success as a percentage string through formatPercentDefault.
 * Any input that is not a Result.Success fails the cast.
 */
package org.meltanor.common.pages.transactions.liquidity

import androidx.arch.core.util.Function
import app.utils.formatPercentDefault
import app.upgrade.state.Result

class FormattedDoubleMapper<I : Any?, O : Any?> : Function<I, O?> {
    @Suppress("UNCHECKED_CAST")
    override fun apply(input: I?): O? {
        val success = input as Result.Success<Double>
        return formatPercentDefault(success.data, 2, false, 2) as? O
    }

}
