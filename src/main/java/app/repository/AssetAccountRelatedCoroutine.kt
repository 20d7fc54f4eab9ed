/*
 * Runs block on the given account and sets the result with setValue, which needs the main thread.
 */
package app.repository

import androidx.lifecycle.MutableLiveData
import org.meltanor.common.database.Account

internal suspend fun <T> assetAccountRelatedCoroutine(
    result: MutableLiveData<T>,
    block: suspend (account: Account) -> T,
    account: Account
) {
    val value: T = block(account)
    result.value = value
}
