/*
 * For each emitted id, starts the LP info load by launching RemoveLiquidityLpCoroutine in the view
 * model's scope, handing it this observer and the id.
 */
package org.meltanor.common.pages.transactions.liquidity

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.upgrade.state.Result
import app.liquidity.ui.RemoveLiquidityLpCoroutine
import app.repository.LpCompleteInfo

class FeeTokenLoadObserver(
    val liveData: MediatorLiveData<Result<LpCompleteInfo>>,
    val model: RemoveLiquidityViewModel
) : Observer<Long> {
    override fun onChanged(recordId: Long?) {
        // Each emission launches a new coroutine on Dispatchers.IO without cancelling earlier
        // ones. All of them end with viewModelScope when the view model is cleared.
        model.viewModelScope.launch(Dispatchers.IO) { RemoveLiquidityLpCoroutine(this@FeeTokenLoadObserver, recordId)() }
    }
}
