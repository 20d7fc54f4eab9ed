/*
 * Observer that passes every Result, null included, to the target without change.
 */
package org.meltanor.common.pages.transactions.swap

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import app.upgrade.state.Result

class ResultSink(
    private val target: MediatorLiveData<Result<*>?>
) : Observer<Result<*>?> {
    override fun onChanged(value: Result<*>?) {
        target.value = value
    }
}
