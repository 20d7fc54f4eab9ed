package org.meltanor.common.pages.transactions.liquidity

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import app.upgrade.state.Result

/**
 * Forwards a result unchanged; [index] selects the source it was registered for.
 */
class ValueForwarder<T>(private val index: Int, private val target: Any) : Observer<T> {
    /**
     * Index 0 and 1 both forward the result unchanged; any other index throws, so callers must
     * register each source with 0 or 1.
     */
    override fun onChanged(t: T) {
        when (index) {
            0 -> (target as MediatorLiveData<Result<*>>).value = t as Result<*>
            1 -> (target as MediatorLiveData<Result<*>>).value = t as Result<*>
            else -> throw NullPointerException()
        }
    }
}
