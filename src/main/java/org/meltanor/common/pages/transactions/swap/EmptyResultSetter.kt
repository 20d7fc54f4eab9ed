/*
 * Observer that ignores what its source emits and always sets the target to a Success holding
 * null.
 */
package org.meltanor.common.pages.transactions.swap

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import app.upgrade.state.Result

class EmptyResultSetter(
    private val target: MediatorLiveData<Result<*>?>
) : Observer<Result<*>?> {
    override fun onChanged(value: Result<*>?) {
        target.value = Result.Success(null)
    }
}
