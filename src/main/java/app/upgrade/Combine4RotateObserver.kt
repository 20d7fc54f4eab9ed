/*
 * Merges four Result streams into target. The delivered value sits third, between source2 and
 * source4, matching the unstored source3 parameter, so the tuple order is source1, source2,
 * delivered, source4.
 */
package app.upgrade

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import app.upgrade.state.Result

class Combine4RotateObserver<T>(
    private val target: MediatorLiveData<Result<*>>,
    private val source1: LiveData<Result<*>>,
    private val source2: LiveData<Result<*>>,
    @Suppress("UNUSED_PARAMETER") source3: LiveData<Result<*>>,
    private val source4: LiveData<Result<*>>,
) : Observer<Result<*>?> {
    override fun onChanged(o1: Result<*>?) {
            val a1 = o1
            val a2 = source1.value
            val a3 = source2.value
            // source3 is never read; the delivered value stands in for its position instead.
            val a4 = source4.value

            // Loading while any source is missing or loading, then the first error, else all values combined.
            val list = listOf(a2, a3, a1, a4)
            when {
                list.any { it == null || it is Result.Loading } -> target.value = Result.Loading
                // Error priority follows list order: source1, then source2, then the delivered
                // value, then source4.
                list.filterIsInstance<Result.Error>().firstOrNull() != null -> target.value = list.filterIsInstance<Result.Error>().firstOrNull()
                else -> {
                    @Suppress("UNCHECKED_CAST") val v1 = (a2 as Result.Success<Any>).data
                    @Suppress("UNCHECKED_CAST") val v2 = (a3 as Result.Success<Any>).data
                    @Suppress("UNCHECKED_CAST") val v3 = (a1 as Result.Success<Any>).data
                    @Suppress("UNCHECKED_CAST") val v4 = (a4 as Result.Success<Any>).data
                    // Example: source1 Success(1), source2 Success(2), delivered Success(3) and
                    // source4 Success(4) give Success(Tuple4(1, 2, 3, 4)).
                    target.value = Result.Success(Tuple4(v1, v2, v3, v4))
                }
            }
    }
}
