package app.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.meltanor.common.database.Account

class TransRecordAccountObserver(
    private val result: MutableLiveData<Any?>,
    private val repository: TransRecordRepositoryImpl,
    accountLiveData: LiveData<*>,
    private val scope: CoroutineScope,
    private val block: suspend (account: Account) -> Any?,
    refreshLiveData: LiveData<*>
) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        scope.launch(Dispatchers.IO) {
            // The changed value is ignored and the selected account is re-read, so any emission
            // triggers a reload.
            val account = repository.transRecordDao.getSelectedAccount()
            // This sets the value from the IO dispatcher, the same setValue thread concern as the
            // account observer.
            result.value = block(account)
        }
    }
}
