/*
 * Pulls the fee token id out of the transaction settings for a map transformation.
 */
package org.meltanor.common.pages.transactions.transfer

import androidx.arch.core.util.Function
import org.meltanor.common.repository.TxSettings

class FeeTokenIdMapper : Function<TxSettings, Long> {
    override fun apply(o: TxSettings): Long = o.feeTokenId
}
