/*
 * Branch 0 forwards a Result unchanged. Branch 1 writes true when dataOrNull yields a value and
 * false otherwise, so the flag tracks whether data is present.
 */
package org.meltanor.common.pages.transactions.liquidity

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import app.utils.dataOrNull
import app.upgrade.state.Result

/**
 * Forwards a result, or flags whether it carries data; [index] selects which.
 */
class NonNullFlagObserver<T>(private val index: Int, private val target: Any) : Observer<T> {
    override fun onChanged(t: T) {
        when (index) {
            0 -> (target as MediatorLiveData<Result<*>>).value = t as Result<*>
            1 -> (target as MediatorLiveData<Boolean>).value = (t as Result<*>).dataOrNull() != null
            else -> throw NullPointerException()
        }
    }
}
