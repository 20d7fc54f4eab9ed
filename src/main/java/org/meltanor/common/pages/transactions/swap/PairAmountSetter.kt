/*
 * Observer that pairs a metadata Result with a BigDecimal and publishes either a SwapConfirmData
 * built from both or null.
 */
package org.meltanor.common.pages.transactions.swap

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import app.swap.SwapConfirmData
import app.swap.SwapMetaData
import app.upgrade.Tuple2
import app.upgrade.state.Result
import java.math.BigDecimal
import app.upgrade.v1
import app.upgrade.v2

class PairAmountSetter(
    private val target: MediatorLiveData<SwapConfirmData?>
) : Observer<Tuple2<Result<*>, BigDecimal>> {
    override fun onChanged(value: Tuple2<Result<*>, BigDecimal>) {
        val data = value.v1
        // Null unless the Result is a Success whose SwapMetaData has a pool, so Loading, Error and
        // a missing pool all clear the target.
        val result = if (data is Result.Success && (data.data as SwapMetaData).lpMeta != null)
            SwapConfirmData(data.data as SwapMetaData, value.v2) else null
        target.value = result
    }
}
