/*
 * Copies each layer-balance result into a target LiveData. Flags 0 and 1 both forward the value
 * unchanged.
 */
package org.meltanor.common.pages.transactions.liquidity

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.repository.LayerBalance
import app.upgrade.state.Result

class AssetsForwarder(
        private val flag: Int,
        private val target: MutableLiveData<Result<LayerBalance>>
) : Observer<Result<LayerBalance>> {
    override fun onChanged(p0: Result<LayerBalance>) {
        when (flag) {
            0 -> {
                // LiveData.setValue must run on the main thread, so this observer has to be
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
