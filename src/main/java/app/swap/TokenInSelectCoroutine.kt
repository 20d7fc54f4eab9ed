/*
 * Handles picking the input token: it loads the account, then on the main dispatcher either
 * selects the token directly or first asks for confirmation. The confirmation is asked when the
 * token is unapproved and not yet among the account's added tokens.
 */
package app.swap

import app.ui.ConfirmDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.meltanor.common.app.data.Token
import org.meltanor.walletv2.R

// 选择币种执行的段落
class TokenInSelectCoroutine(private val self: TokenSelectedAction, private val token : Token) {

    suspend fun invoke(scope: CoroutineScope) {
        self.run {
            // 这里对Token做一个添加到账户的判断
            val account = fragment.history.accountRepo.getAccount()
            // With no account nothing is selected and no dialog appears.
            account?.run {
                scope.launch(Dispatchers.Main) {
                    if (!this@TokenInSelectCoroutine.token.approved && !account.addedTokens.contains(this@TokenInSelectCoroutine.token.id)) {
                        ConfirmDialog.show(
                            fragment.getString(R.string.add_token),
                            fragment.getString(R.string.un_approved_risk_tips)
                        ) {
                            // Selection happens here only if the user confirms the dialog.
                            fragment.history.onSelectTokenIn(this@TokenInSelectCoroutine.token)
                        }.show(fragment.childFragmentManager, null)
                    } else {
                        fragment.history.onSelectTokenIn(this@TokenInSelectCoroutine.token)
                    }
                }
            }
        }

    }

}
