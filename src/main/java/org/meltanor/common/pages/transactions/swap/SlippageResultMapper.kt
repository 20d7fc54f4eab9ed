/*
 * Wraps the slippage from TxSettings in a Success, so this source never yields Loading or Error.
 */
package org.meltanor.common.pages.transactions.swap

import androidx.arch.core.util.Function
import app.upgrade.state.Result
import org.meltanor.common.repository.TxSettings

class SlippageResultMapper : Function<TxSettings, Result<Double>> {
    override fun apply(input: TxSettings): Result<Double> {
        return Result.Success(input.slippage)
    }
}
