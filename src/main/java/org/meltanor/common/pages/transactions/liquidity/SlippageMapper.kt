/*
 * Wraps the settings' slippage in Result.Success, so it never emits Loading or Error.
 */
package org.meltanor.common.pages.transactions.liquidity

import androidx.arch.core.util.Function
import org.meltanor.common.repository.TxSettings
import app.upgrade.state.Result

class SlippageMapper : Function<TxSettings, Result<Double>> {
    override fun apply(settings: TxSettings) = Result.Success(settings.slippage)
}
