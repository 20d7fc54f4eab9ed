/*
 * Maps the names the account screens call onto the classes and members that carry them, using type
 * aliases and one-line extension properties and functions. Nothing here adds behavior: each entry
 * forwards straight to the member it names. Changing a target's name or signature therefore
 * changes every caller of its alias.
 */
package app.account.ui

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import app.auth.AuthPromptLauncher
import app.repository.AccountRepository
import app.ui.MessageDialog
import app.ui.loading.BaseFragment
import kotlinx.coroutines.CoroutineScope
import org.meltanor.common.database.Account

// The names the account screens use for classes and members that stand under other names.

typealias MnemonicVerificationV2Fragment = MnemonicVerificationFragment

/** The mnemonic backup screen (layout fragment_mnemonic_backup). */
typealias MnemonicBackupFragment = LoginFragment

typealias ChangePasswordContract = AccountPickerContract

/**
 * Three aliases name one decoration class, so every grid that uses any of them shares the same
 * spacing code.
 */
typealias GridSpacingDecoration = GridSpacingDecoration2

typealias GridItemDecoration = GridSpacingDecoration2

typealias BackupGridDecoration = GridSpacingDecoration2

/** The list of picked words in the mnemonic check: tapping a word takes it back. */
typealias TextListAdapter = MnemonicCandidateAdapter

/**
 * The three accountRepo properties read a differently named field in each fragment, but all return
 * an AccountRepository.
 */
internal val MnemonicVerificationFragment.accountRepo: AccountRepository
    get() = wordSource

internal val ImportFromPrivateKeyFragment.accountRepo: AccountRepository
    get() = accountRepository

internal val ImportFromMnemonicFragment.accountRepo: AccountRepository
    get() = repository

/**
 * The type is inferred from presenter, so accountGenerator has whatever type that field has.
 */
internal val ImportFromMnemonicFragment.accountGenerator
    get() = presenter

internal val ImportFromMnemonicFragment.importArgs: AccountComponent
    get() = component

internal fun MessageDialog.showMessage(fragmentManager: FragmentManager, desc: String) = show(fragmentManager, desc)

internal fun BaseFragment.showToast(textRes: Int) = showToastRes(textRes)

/**
 * Keeps the capitalized name the callers use and forwards to nextClickedCoroutine with the same
 * fragment and account.
 */
internal suspend fun CoroutineScope.NextClickedCoroutine(fragment: MnemonicVerificationFragment, account: Account) =
    nextClickedCoroutine(fragment, account)

/**
 * Not a suspend function. It only calls the fragment's ImportAccountCoroutine with the key and
 * returns its result.
 */
internal fun CoroutineImportAccount(fragment: ImportFromPrivateKeyFragment, privateKey: String) =
    fragment.ImportAccountCoroutine(privateKey)

/** AuthPromptLauncher.show under the argument names the screens pass (none for a Java method). */
internal fun AuthPromptLauncher.show(activity: FragmentActivity, password: String, success: () -> Unit, dismiss: () -> Unit) =
    show(activity, password, success, dismiss)
