/*
 * Copies the data of a successful Result to the target, even when that data is null. Loading,
 * Error and a null result leave the target unchanged.
 */
package org.meltanor.common.pages.transactions.liquidity

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import app.upgrade.state.Result

class SuccessForwarder<T>(private val targetLiveData: MediatorLiveData<T?>) :
    Observer<Result<T?>?> {
    override fun onChanged(result: Result<T?>?) {
        when (result) {
            is Result.Success -> targetLiveData.value = result.data
            else -> {}
        }
    }
}
