/*
 * Combines four Result streams into one target state. Each delivered value is joined with the
 * current values of source2, source3 and source4 and takes the first slot, matching the unstored
 * source1 parameter. Target is recomputed and rewritten on every delivery.
 */
package app.upgrade

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import app.upgrade.state.Result

class Combine4Observer<T>(
    private val target: MediatorLiveData<Result<*>>,
    @Suppress("UNUSED_PARAMETER") source1: LiveData<Result<*>>,
    private val source2: LiveData<Result<*>>,
    private val source3: LiveData<Result<*>>,
    private val source4: LiveData<Result<*>>,
) : Observer<Result<*>?> {
    override fun onChanged(o1: Result<*>?) {
            val a1 = o1
            val a2 = source2.value
            val a3 = source3.value
            // Any of the three sources still unset reads as null and keeps target at Loading.
            val a4 = source4.value

            // Loading while any source is missing or loading, then the first error, else all values combined.
            val list = listOf(a1, a2, a3, a4)
            when {
                list.any { it == null || it is Result.Loading } -> target.value = Result.Loading
                // List order sets error priority: the delivered value first, then source2, source3
                // and source4.
                list.filterIsInstance<Result.Error>().firstOrNull() != null -> target.value = list.filterIsInstance<Result.Error>().firstOrNull()
                else -> {
                    @Suppress("UNCHECKED_CAST") val v1 = (a1 as Result.Success<Any>).data
                    @Suppress("UNCHECKED_CAST") val v2 = (a2 as Result.Success<Any>).data
                    @Suppress("UNCHECKED_CAST") val v3 = (a3 as Result.Success<Any>).data
                    @Suppress("UNCHECKED_CAST") val v4 = (a4 as Result.Success<Any>).data
                    // Writing target.value calls setValue, which must run on the main thread,
                    // where LiveData calls onChanged. Example: Success values 1, 2, 3 and 4 give
                    // Success(Tuple4(1, 2, 3, 4)).
                    target.value = Result.Success(Tuple4(v1, v2, v3, v4))
                }
            }
    }
}
