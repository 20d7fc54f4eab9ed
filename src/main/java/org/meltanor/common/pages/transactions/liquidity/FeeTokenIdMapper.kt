/*
 * Reads feeTokenId from TxSettings and wraps it in Result.Success; an input that is not a
 * TxSettings fails the cast.
 */
package org.meltanor.common.pages.transactions.liquidity

import androidx.arch.core.util.Function
import org.meltanor.common.repository.TxSettings
import app.upgrade.state.Result

class FeeTokenIdMapper<I : Any?, O : Any?> : Function<I, O> {
    override fun apply(input: I): O {
        val settings = input as TxSettings
        return Result.Success(settings.feeTokenId) as O
    }
}
