/*
 * Handles each emitted value: when it is an Account, the target LiveData is marked as loading and
 * then gets the result of the supplied suspend call.
 */
package app.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.upgrade.state.Result
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.meltanor.common.database.Account

class AccountObserver<T, R>(
    val liveData: MutableLiveData<Result<R>>,
    repository: AssetRepositoryImpl,
    sourceData: LiveData<*>,
    val scope: CoroutineScope,
    val accountDao: suspend (Account) -> Result<R>,
    pendingTasks: LiveData<*>
) : Observer<T> {
    override fun onChanged(value: T) {
        // No selected account (null): nothing to load.
        val account = value as? Account ?: return
        // This is set directly on the observer's thread, and the result arrives later through
        // postValue from the IO coroutine.
        liveData.value = Result.Loading
        scope.launch(Dispatchers.IO) { liveData.postValue(accountDao(account)) }
    }
}
