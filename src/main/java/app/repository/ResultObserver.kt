/*
 * On every emitted value, whatever it is, loads the selected account in an IO coroutine and posts
 * the supplied call's result for that account.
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

class ResultObserver<T, R>(
    val liveData: MutableLiveData<Result<R>>,
    val repository: AssetRepositoryImpl,
    sourceData: LiveData<*>,
    val scope: CoroutineScope,
    val apiService: suspend (Account) -> Result<R>,
    accountData: LiveData<*>
): Observer<T> {
    override fun onChanged(value: T) {
        // Nothing is posted when no account is selected, and no Loading state is set beforehand.
        scope.launch(Dispatchers.IO) { repository.accountRepository.getSelectedAccount()?.let { liveData.postValue(apiService(it)) } }
    }
}
