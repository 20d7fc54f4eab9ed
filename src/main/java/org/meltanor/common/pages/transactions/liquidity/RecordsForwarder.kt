/*
 * Copies each result holding add- or remove-liquidity records into a target LiveData. Flags 0 and
 * 1 act the same way and forward the value unchanged.
 */
package org.meltanor.common.pages.transactions.liquidity

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.transfer.view.AddRemoveLiquidityViewItemWithToken
import app.upgrade.state.Result

class RecordsForwarder(
        private val flag: Int,
        private val target: MutableLiveData<Result<List<AddRemoveLiquidityViewItemWithToken>>>
) : Observer<Result<List<AddRemoveLiquidityViewItemWithToken>>> {
    override fun onChanged(p0: Result<List<AddRemoveLiquidityViewItemWithToken>>) {
        when (flag) {
            0 -> {
                // LiveData.setValue must be called on the main thread, so this observer has to be
                // notified there.
                target.value = p0
            }
            1 -> {
                target.value = p0
            }
            else -> {
                throw NullPointerException()
            }
        }
    }
}
