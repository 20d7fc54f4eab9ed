package app.addtoken.ui

import app.upgrade.state.Result
import app.utils.dataOrThrow
import org.meltanor.common.pages.settings.AddTokenViewModel

class ReloadTokensAction(private val viewModel: AddTokenViewModel) {

    /**
     * Failures are posted as Result.Error instead of thrown, so the screen can show its retry
     * state.
     */
    suspend operator fun invoke() {
        viewModel.tokensLiveData.l(
            try {
                // dataOrThrow turns a failed fetch into an exception, which lands in the catch
                // below.
                Result.Success(
                    viewModel.tokenRepository.fetchTokens().dataOrThrow()
                )
            } catch (e: Exception) {
                w0.v.a.h(e)
                Result.Error(e)
            }
        )
    }

}
