/*
 * Wraps a Tuple4 input in Result.Success without any check; a null or non-Tuple4 input fails the
 * cast instead of producing an Error.
 */
package org.meltanor.common.pages.transactions.liquidity

import androidx.arch.core.util.Function
import app.upgrade.Tuple4
import app.upgrade.state.Result

class SuccessWrapMapper<I : Any?, O : Any?> : Function<I, O?> {
    @Suppress("UNCHECKED_CAST")
    override fun apply(input: I?): O? {
        return Result.Success(input as Tuple4<*, *, *, *>) as? O
    }
}
