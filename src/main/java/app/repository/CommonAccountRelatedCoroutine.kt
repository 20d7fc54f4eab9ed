/*
 * Runs block on the given account and stores the result via setValue, so it must resume on the
 * main thread.
 */
package app.repository

import androidx.lifecycle.MutableLiveData
import org.meltanor.common.database.Account

internal suspend fun <T> commonAccountRelatedCoroutine(
    result: MutableLiveData<T>,
    block: suspend (account: Account) -> T,
    account: Account
) {
    val value = block(account)
    result.value = value
}
