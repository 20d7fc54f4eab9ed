/*
 * Observer that ignores the emitted value and, on each change, reads the selected account from the
 * repository's DAO on an IO thread. It then posts the result of block to the LiveData, without
 * setting a Loading state first.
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

class TransRecordAccountObserver<R>(
    private val result: MutableLiveData<Result<R>>,
    private val repository: TransRecordRepositoryImpl,
    accountLiveData: LiveData<*>,
    private val scope: CoroutineScope,
    private val block: suspend (account: Account?) -> Result<R>,
    refreshLiveData: LiveData<*>
) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        scope.launch(Dispatchers.IO) {
            // A null account from the DAO is passed to block as is.
            val account = repository.transRecordDao.getSelectedAccount()
            // postValue, as this runs on an IO thread
            result.postValue(block(account))
        }
    }
}
