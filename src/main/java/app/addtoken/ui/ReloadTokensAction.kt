/*
 * Loads the token list for the add-token screen. It fetches from tokenRepository, unwraps the
 * response with dataOrThrow and publishes the data as a Success in tokensLiveData. If any
 * Exception is thrown, it logs the exception and publishes an Error instead.
 */
package app.addtoken.ui

import app.upgrade.state.Result
import app.utils.dataOrThrow
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import org.meltanor.common.pages.settings.AddTokenViewModel
import app.logging.Logger

class LoadTokensJob(private val viewModel: AddTokenViewModel) : suspend (CoroutineScope) -> Unit {
    /** As the retry area starts it in the view model's scope. */
    constructor(viewModel: AddTokenViewModel, completion: Continuation<Unit>?) : this(viewModel)

    override suspend fun invoke(scope: CoroutineScope) = invoke()


    suspend operator fun invoke() {
        viewModel.tokensLiveData.setValue(
            try {
                // Fetching and unwrapping share one try, so a failure in either one ends in the
                // same Error result.
                Result.Success(
                    viewModel.tokenRepository.fetchTokens().dataOrThrow()
                )
            } catch (e: Exception) {
                Logger.broadcast.logThrowable(e)
                Result.Error(e)
            }
        )
    }

}
