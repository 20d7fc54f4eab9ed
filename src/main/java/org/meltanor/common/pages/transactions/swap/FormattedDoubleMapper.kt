/*
 * Formats a successful Double result as a percentage with two decimals.
 */
package org.meltanor.common.pages.transactions.swap

import androidx.arch.core.util.Function
import app.upgrade.state.Result
import app.utils.AppUtils

class FormattedDoubleMapper : Function<Result<*>?, String> {
    override fun apply(input: Result<*>?): String {
        // Input must be a Success; null, Loading or Error make the cast throw.
        return (input as Result.Success<Double>).run { AppUtils.formatPercentDefault(data, 2) }
    }
}
