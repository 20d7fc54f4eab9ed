/*
 * Observer that writes each incoming Result, null included, straight into the target. Variants 0
 * and 1 act alike, and others throw NullPointerException.
 */
package org.meltanor.common.pages.transactions.swap

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import app.upgrade.state.Result

class ResultRelay<T>(
    private val variant: Int,
    private val target: Any
) : Observer<T> {
    override fun onChanged(value: T) {
        when (variant) {
            0 -> (target as MediatorLiveData<Result<*>?>).value = value as Result<*>?
            1 -> (target as MediatorLiveData<Result<*>?>).value = value as Result<*>?
            else -> throw NullPointerException()
        }
    }
}
