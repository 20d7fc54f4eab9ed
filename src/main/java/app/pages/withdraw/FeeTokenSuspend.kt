/*
 * Saves the token's id as tokenId in the transaction settings, keeping the other fields.
 */
package app.pages.withdraw

import org.meltanor.common.app.data.Token
import org.meltanor.common.pages.transactions.withdraw.WithdrawViewModel

suspend fun WithdrawViewModel.FeeTokenSuspend(token: Token) {
    appStateRepo.txSettingsStore().updateData { it.copy(tokenId = token.id) }
}
