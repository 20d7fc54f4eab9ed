package app.account.ui

import app.account.create.AccountService
import app.upgrade.state.Result
import org.meltanor.common.database.Account

/**
 * AccountService.importMnemonic under the argument names MnemonicVerificationFragment passes
 * (Kotlin takes no named arguments for a method of a Java interface).
 */
internal fun AccountService.importMnemonic(chainId: Long, name: String, password: String, mnemonics: List<String>): Result<Account> =
    importMnemonic(chainId, name, password, mnemonics)
