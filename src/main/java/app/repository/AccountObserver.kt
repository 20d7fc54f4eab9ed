package app.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.upgrade.state.Result
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.meltanor.common.database.Account

/**
 * Only value, liveData, scope and accountDao are kept; the repository, source and pending-task
 * arguments are accepted but not stored.
 */
class AccountObserver<T>(
    val liveData: MutableLiveData<Result<*>>,
    repository: AssetRepositoryImpl,
    sourceData: LiveData<*>,
    val scope: CoroutineScope,
    val accountDao: (Any?, Any?) -> Any?,
    pendingTasks: LiveData<*>
) : Observer<T> {
    override fun onChanged(value: T) {
        // Throws ClassCastException if the observed value is not an Account.
        val account = value as Account
        // Set on the calling thread before the IO work starts, so observers see Loading first.
        liveData.value = Result.Loading
        scope.launch(Dispatchers.IO, block = AssetAccountRelatedCoroutine(this@AccountObserver, account))
    }
}
