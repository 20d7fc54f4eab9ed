/*
 * Observer that passes the payload of a Success result to the target.
 */
package org.meltanor.common.pages.transactions.swap

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import app.upgrade.state.Result

class SuccessValueForwarder(
    private val target: MediatorLiveData<Any?>
) : Observer<Result<*>?> {
    override fun onChanged(value: Result<*>?) {
        value.let {
            // Null, Loading and Error return from onChanged without touching the target; a Success
            // with null data still sets null.
            if (it !is Result.Success<*>) return
            target.value = it.data
        }
    }
}
