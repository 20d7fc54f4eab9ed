/*
 * Mirrors the input-token flow for the output token: after loading the account it selects the
 * token on the main dispatcher. When the token is unapproved and not in addedTokens, a risk dialog
 * asks first.
 */
package app.swap

import app.ui.ConfirmDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.meltanor.common.app.data.Token
import org.meltanor.walletv2.R

class TokenOutSelectCoroutine(private val self: TokenChangedAction, private val token :Token){

    suspend fun invoke(scope: CoroutineScope) {
        self.run {
            val account = fragment.history.accountRepo.getAccount()
            // A null account ends the call without selecting anything.
            account?.run {
                scope.launch(Dispatchers.Main) {
                    // An approved token, or one already in addedTokens, skips the dialog.
                    if (!this@TokenOutSelectCoroutine.token.approved && !account.addedTokens.contains(this@TokenOutSelectCoroutine.token.id)) {
                        ConfirmDialog.show(
                            fragment.getString(R.string.add_token),
                            fragment.getString(R.string.un_approved_risk_tips)
                        ) { fragment.history.onSelectTokenOut(this@TokenOutSelectCoroutine.token) }
                            .show(fragment.childFragmentManager, null)
                    } else {
                        fragment.history.onSelectTokenOut(this@TokenOutSelectCoroutine.token)
                    }
                }

            }
        }

    }

}
