/*
 * Merges three Result streams into target. Each delivered value is placed between source1's and
 * source3's current values, in the slot of the unstored source2 parameter. The first two slots
 * therefore come out swapped compared with the order in which values are read.
 */
package app.upgrade

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import app.upgrade.state.Result

class Combine3SwapFirstObserver(
    private val target: MediatorLiveData<Result<*>>,
    private val source1: LiveData<Result<*>>,
    @Suppress("UNUSED_PARAMETER") source2: LiveData<Result<*>>,
    private val source3: LiveData<Result<*>>,
) : Observer<Result<*>?> {
    override fun onChanged(o1: Result<*>?) {
            val a1 = o1
            val a2 = source1.value
            // Null here means source1 or source3 has not emitted yet, and target stays at Loading.
            val a3 = source3.value

            // Loading while any source is missing or loading, then the first error, else all values combined.
            val list = listOf(a2, a1, a3)
            when {
                list.any { it == null || it is Result.Loading } -> target.value = Result.Loading
                // With source1 and the delivered value both at Error, source1's error wins; any
                // Error is hidden while some entry is null or Loading.
                list.filterIsInstance<Result.Error>().firstOrNull() != null -> target.value = list.filterIsInstance<Result.Error>().firstOrNull()
                else -> {
                    @Suppress("UNCHECKED_CAST") val v1 = (a2 as Result.Success<Any>).data
                    @Suppress("UNCHECKED_CAST") val v2 = (a1 as Result.Success<Any>).data
                    @Suppress("UNCHECKED_CAST") val v3 = (a3 as Result.Success<Any>).data
                    // Example: source1 Success(1), delivered Success(2) and source3 Success(3)
                    // give Success(Tuple3(1, 2, 3)).
                    target.value = Result.Success(Tuple3(v1, v2, v3))
                }
            }
    }
}
