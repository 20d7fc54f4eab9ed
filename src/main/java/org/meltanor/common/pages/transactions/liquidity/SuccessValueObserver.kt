/*
 * Puts the data of each Success into the mediator. Errors and other states are ignored, so the
 * last successful value stays.
 */
package org.meltanor.common.pages.transactions.liquidity

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import app.upgrade.state.Result

class SuccessValueObserver<T : Any?>(
    val liveData: MediatorLiveData<Any?>
) : Observer<T> {
    override fun onChanged(result: T?) {
        if (result is Result.Success<*>) {
            liveData.value = result.data
        }
    }
}
