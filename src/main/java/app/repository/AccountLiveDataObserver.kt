package app.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.upgrade.state.Result
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.meltanor.common.database.Account

class AccountLiveDataObserver(
    private val result: MutableLiveData<Any?>,
    repository: TransRecordRepositoryImpl,
    accountLiveData: LiveData<*>,
    private val scope: CoroutineScope,
    private val block: suspend (account: Account) -> Any?,
    refreshLiveData: LiveData<*>
) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        // The cast throws if the observed value is not an Account.
        val account = value as Account
        // Loading is set synchronously, before the launched work, so observers see it before the
        // result arrives.
        result.value = Result.Loading
        scope.launch(Dispatchers.IO) {
            // setValue is called from an IO thread here, while LiveData requires the main thread
            // for setValue.
            result.value = block(account)
        }
    }
}
