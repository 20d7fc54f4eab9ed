/*
 * Orders LP operation items by LP balance, largest first.
 */
package org.meltanor.common.pages.transactions.liquidity

import app.liquidity.ui.LpOperationViewItem
import java.math.BigDecimal

object DescendingValueComparator : Comparator<LpOperationViewItem> {
    /**
     * For balances 5 then 3, the result is 3 minus 5, which is negative, so 5 sorts first.
     */
    override fun compare(p0: LpOperationViewItem?, p1: LpOperationViewItem?) = p1!!.lpBalance.value.subtract(p0!!.lpBalance.value).compareTo(BigDecimal.ZERO)
}
