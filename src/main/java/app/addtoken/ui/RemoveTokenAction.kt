/*
 * Removes a token from the account currently held by the view model. The job reads
 * accountLiveData, unwraps it with dataOrNull and calls accountRepository.removeToken with that
 * account and accountId. A missing value or null data makes it a no-op.
 */
package app.addtoken.ui

import app.utils.dataOrNull
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import org.meltanor.common.pages.settings.AddTokenViewModel

class RemoveTokenJob(private val viewModel: AddTokenViewModel, private val accountId: Long) : suspend (CoroutineScope) -> Unit {
    /** As a token row's toggle starts it in the view model's scope. */
    constructor(viewModel: AddTokenViewModel, accountId: Long, completion: Continuation<Unit>?) : this(viewModel, accountId)

    /**
     * The scope is unused; this delegates to the parameterless invoke so the job can run as a
     * coroutine block.
     */
    override suspend fun invoke(scope: CoroutineScope) = invoke()


    suspend operator fun invoke() {
        viewModel.accountLiveData.value?.let { wrappedAccount ->
            wrappedAccount.dataOrNull()?.let {
                viewModel.accountRepository.removeToken(it, accountId)
            }
        }
    }

}
