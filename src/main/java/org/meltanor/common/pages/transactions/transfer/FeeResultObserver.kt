/*
 * Copies the layer balance out of each successful result into the mediator. Any other result
 * leaves the last value in place.
 */
package org.meltanor.common.pages.transactions.transfer

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import app.upgrade.state.Result
import app.repository.LayerBalance

class FeeResultObserver constructor(
    private val target: MediatorLiveData<LayerBalance>
) : Observer<Result<out LayerBalance>> {
    override fun onChanged(o: Result<out LayerBalance>) {
        if (o is Result.Success) {
            target.value = o.data
        }
    }
}
