package app.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.upgrade.state.Result
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.meltanor.common.database.Account

class AccountLiveDataObserver<R>(
    private val result: MutableLiveData<Result<R>>,
    repository: TransRecordRepositoryImpl,
    accountLiveData: LiveData<*>,
    private val scope: CoroutineScope,
    private val block: suspend (account: Account?) -> Result<R>,
    refreshLiveData: LiveData<*>
) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        // With no selected account the value is null, which block handles.
        val account = value as Account?
        // Loading is set synchronously, before the launched work, so observers see it before the
        // result arrives.
        result.value = Result.Loading
        scope.launch(Dispatchers.IO) {
            // postValue, as this runs on an IO thread
            result.postValue(block(account))
        }
    }
}
