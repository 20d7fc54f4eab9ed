/*
 * Turns a result stream into one of two signals in the target LiveData: a Boolean loading flag
 * when the flag is 0, or a completion signal when it is 1.
 */
package org.meltanor.common.pages.transactions.liquidity

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.upgrade.state.Result

class LoadingFlagObserver(private val flag: Int, target: MutableLiveData<*>) : Observer<Result<*>> {
    // Serves both the Boolean loading flag and the Unit completion signal
    @Suppress("UNCHECKED_CAST")
    private val target = target as MutableLiveData<Any?>

    override fun onChanged(p0: Result<*>) {
        when (flag) {
            0 -> {
                // This is true only while the result is Loading. Both Success and Error set it
                // back to false.
                target.value = p0 is Result.Loading
            }
            1 -> {
                when (p0) {
                    is Result.Success, is Result.Error -> {
                        // Writes null once the operation settles, whether it succeeded or failed.
                        // Loading results leave the target untouched.
                        target.value = null
                    }
                    is Result.Loading -> {}
                }
            }
            else -> {
                throw NullPointerException()
            }
        }
    }
}
