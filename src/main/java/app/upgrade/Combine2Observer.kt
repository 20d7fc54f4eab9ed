/*
 * Folds the first source's new result and the second source's current value into one combined
 * result, written to the shared mediator each time the first source changes.
 */
package app.upgrade

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import app.upgrade.state.Result

class Combine2Observer<T1, T2>(
    private val result: MediatorLiveData<Result<Tuple2<T1, T2>>>,
    s1: LiveData<Result<T1>>,
    private val s2: LiveData<Result<T2>>,
) : Observer<Result<T1>> {
    override fun onChanged(t: Result<T1>?) {
        val v1 = t
        val v2 = s2.value
        // A missing value counts as loading, and loading wins over error: first Error with second
        // Loading gives Loading.
        if (v1 == null || v2 == null || v1 is Result.Loading || v2 is Result.Loading) {
            result.value = Result.Loading
        } else {
            // Both results are settled here, and the first error in source order wins.
            val error = listOf(v1, v2).filterIsInstance<Result.Error>().firstOrNull()
            if (error != null) { result.value = error } else {
                val t1 = (v1 as Result.Success<T1>).data
                val t2 = (v2 as Result.Success<T2>).data
                result.value = Result.Success(Tuple2(t1, t2))
            }
        }
    }
}
