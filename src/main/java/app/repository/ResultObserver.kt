package app.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.upgrade.state.Result
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The repository, scope and apiService are stored; the source and account data arguments are not
 * kept.
 */
class ResultObserver<T>(
    val liveData: MutableLiveData<Result<*>>,
    val repository: AssetRepositoryImpl,
    sourceData: LiveData<*>,
    val scope: CoroutineScope,
    val apiService: (Any?, Any?) -> Any?,
    accountData: LiveData<*>
): Observer<T> {
    override fun onChanged(value: T) {
        // The observed value is ignored; every change starts a new IO coroutine.
        scope.launch(Dispatchers.IO, block = AssetAccountSecondCoroutine(this@ResultObserver))
    }
}
