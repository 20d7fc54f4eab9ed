/*
 * Sets the flag true only while the result is Loading; Success, Error and null all set it false.
 */
package org.meltanor.common.pages.transactions.liquidity

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import app.upgrade.state.Result

class LoadingObserver(private val targetLiveData: MediatorLiveData<Boolean>) :
    Observer<Result<Any>?> {
    override fun onChanged(result: Result<Any>?) {
        targetLiveData.value = result is Result.Loading
    }
}
