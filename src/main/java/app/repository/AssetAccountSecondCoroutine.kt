/*
 * Runs block on the DAO's selected account and sets the result with setValue; with no selected
 * account it returns and leaves the LiveData unchanged.
 */
package app.repository

import androidx.lifecycle.MutableLiveData
import app.data.dao.AccountDao
import org.meltanor.common.database.Account

internal suspend fun <T> assetAccountSecondCoroutine(
    localAccountDao: AccountDao,
    result: MutableLiveData<T>,
    block: suspend (Account) -> T
) {
    val account: Account = localAccountDao.getSelectedAccount() ?: return
    val value: T = block(account)
    result.value = value
}
