/*
 * Pairs each delivered Result with source1's current value and writes their combined state to
 * target, with source1 first in the pair.
 */
package app.upgrade

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import app.upgrade.state.Result

class Combine2Observer2(
    private val target: MediatorLiveData<Result<*>>,
    private val source1: LiveData<Result<*>>,
    @Suppress("UNUSED_PARAMETER") source2: LiveData<Result<*>>,
) : Observer<Result<*>?> {
    override fun onChanged(o1: Result<*>?) {
            val a1 = o1
            // LiveData.value is null until source1 emits, which holds target at Loading.
            val a2 = source1.value

            // Loading while any source is missing or loading, then the first error, else all values combined.
            val list = listOf(a2, a1)
            when {
                list.any { it == null || it is Result.Loading } -> target.value = Result.Loading
                // Loading outranks Error; with both at Error, source1's error wins because it is
                // listed first.
                list.filterIsInstance<Result.Error>().firstOrNull() != null -> target.value = list.filterIsInstance<Result.Error>().firstOrNull()
                else -> {
                    @Suppress("UNCHECKED_CAST") val v1 = (a2 as Result.Success<Any>).data
                    @Suppress("UNCHECKED_CAST") val v2 = (a1 as Result.Success<Any>).data
                    // Example: source1 Success(5) and delivered Success("x") give
                    // Success(Tuple2(5, "x")).
                    target.value = Result.Success(Tuple2(v1, v2))
                }
            }
    }
}
