/*
 * Recomputes a five-way combined result whenever the first source emits, pairing its new value
 * with the last values of the other four. The result is written straight into the mediator that
 * all five per-source observers share, so the newest emission from any source decides the output.
 */
package app.upgrade

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import app.upgrade.state.Result

class Combine5Observer1<T1, T2, T3, T4, T5>(
    private val result: MediatorLiveData<Result<Tuple5<T1, T2, T3, T4, T5>>>,
    s1: LiveData<Result<T1>>,
    private val s2: LiveData<Result<T2>>,
    private val s3: LiveData<Result<T3>>,
    private val s4: LiveData<Result<T4>>,
    private val s5: LiveData<Result<T5>>,
) : Observer<Result<T1>> {
    override fun onChanged(t: Result<T1>?) {
        val v1 = t
        val v2 = s2.value
        val v3 = s3.value
        val v4 = s4.value
        val v5 = s5.value
        // A missing value is treated like Loading, so nothing combined is emitted until all five
        // sources hold a value; Loading outranks Error.
        if (listOf(v1, v2, v3, v4, v5).any { it == null || it is Result.Loading }) {
            result.value = Result.Loading
        } else {
            // If the second and fourth sources both fail, the second's error is emitted because
            // the list is scanned from the first source.
            val error = listOf(v1, v2, v3, v4, v5).filterIsInstance<Result.Error>().firstOrNull()
            if (error != null) { result.value = error } else {
                // Values here are neither null, Loading nor Error, and each one is cast to
                // Success.
                val t1 = (v1 as Result.Success<T1>).data
                val t2 = (v2 as Result.Success<T2>).data
                val t3 = (v3 as Result.Success<T3>).data
                val t4 = (v4 as Result.Success<T4>).data
                val t5 = (v5 as Result.Success<T5>).data
                result.value = Result.Success(Tuple5(t1, t2, t3, t4, t5))
            }
        }
    }
}
