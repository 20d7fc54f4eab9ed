/*
 * Ignores the observed value and publishes Result.Success(null) on every change, whatever arrived.
 */
package org.meltanor.common.pages.transactions.liquidity

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import app.upgrade.state.Result

class ResetObserver(private val targetLiveData: MediatorLiveData<Result<Unit?>>) :
    Observer<Result<*>> {
    override fun onChanged(result: Result<*>) {
        targetLiveData.value = Result.Success(null)
    }
}
