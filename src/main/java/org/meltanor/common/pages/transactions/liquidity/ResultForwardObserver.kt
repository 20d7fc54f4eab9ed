/*
 * Copies every emitted Result into the mediator unchanged, errors included. A null or non-Result
 * emission fails the cast.
 */
package org.meltanor.common.pages.transactions.liquidity

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import app.upgrade.state.Result

class ResultForwardObserver<T : Any?>(
    val liveData: MediatorLiveData<Result<*>?>
) : Observer<T> {
    override fun onChanged(result: T?) {
        liveData.value = result as Result<*>
    }
}
