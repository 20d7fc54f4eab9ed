/*
 * Formats a fee rate as a percent with two decimals; only Result.Success passes the cast.
 */
package org.meltanor.common.pages.transactions.liquidity

import androidx.arch.core.util.Function
import app.utils.formatPercentDefault
import app.upgrade.state.Result

class FeeFormatMapper : Function<Result<Double>, String> {
    override fun apply(result: Result<Double>) =
        (result as Result.Success<Double>).data.formatPercentDefault(2)
}
