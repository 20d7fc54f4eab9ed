package app.addtoken.ui

import app.utils.dataOrNull
import org.meltanor.common.pages.settings.AddTokenViewModel

class RemoveTokenAction(private val viewModel: AddTokenViewModel, private val accountId: Long) {

    /**
     * Does nothing when the account has not loaded or holds no data.
     */
    suspend operator fun invoke() {
        viewModel.accountLiveData.value?.let { wrappedAccount ->
            wrappedAccount.dataOrNull()?.let {
                viewModel.accountRepository.removeToken(it, accountId)
            }
        }
    }

}
