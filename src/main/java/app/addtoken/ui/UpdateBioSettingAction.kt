/*
 * Flips the account's isBioEnable flag. A copy with the inverted value is saved through
 * repository.updateAccount, and the held account field is never reassigned.
 */
package app.addtoken.ui

import app.repository.AccountRepository
import org.meltanor.common.database.Account

class UpdateBioSettingAction(
    private val account: Account,
    private val repository: AccountRepository
) {

    suspend operator fun invoke() {
        val enable = !account.isBioEnable
        val newAccount = account.copy(isBioEnable = enable)
        repository.updateAccount(newAccount)
    }

}
