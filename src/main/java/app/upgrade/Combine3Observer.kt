/*
 * Combines three Result streams into target by joining each delivered value with the current
 * values of source2 and source3. The delivered value takes the first slot, matching the unstored
 * source1 parameter, and target is rewritten on every delivery.
 */
package app.upgrade

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import app.upgrade.state.Result

class Combine3Observer(
    private val target: MediatorLiveData<Result<*>>,
    @Suppress("UNUSED_PARAMETER") source1: LiveData<Result<*>>,
    private val source2: LiveData<Result<*>>,
    private val source3: LiveData<Result<*>>,
) : Observer<Result<*>?> {
    override fun onChanged(o1: Result<*>?) {
            val a1 = o1
            val a2 = source2.value
            // A source that has not emitted yet reads as null here, which keeps target at Loading.
            val a3 = source3.value

            // Loading while any source is missing or loading, then the first error, else all values combined.
            val list = listOf(a1, a2, a3)
            when {
                list.any { it == null || it is Result.Loading } -> target.value = Result.Loading
                // Errors are checked only once nothing is loading; the delivered value's error is
                // emitted ahead of source2's or source3's.
                list.filterIsInstance<Result.Error>().firstOrNull() != null -> target.value = list.filterIsInstance<Result.Error>().firstOrNull()
                else -> {
                    @Suppress("UNCHECKED_CAST") val v1 = (a1 as Result.Success<Any>).data
                    @Suppress("UNCHECKED_CAST") val v2 = (a2 as Result.Success<Any>).data
                    @Suppress("UNCHECKED_CAST") val v3 = (a3 as Result.Success<Any>).data
                    // Example: delivered Success(1), source2 Success(2) and source3 Success(3)
                    // give Success(Tuple3(1, 2, 3)).
                    target.value = Result.Success(Tuple3(v1, v2, v3))
                }
            }
    }
}
