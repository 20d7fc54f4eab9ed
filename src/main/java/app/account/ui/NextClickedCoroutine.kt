/*
 * Saves a newly verified account and makes it the current one. Then, on the main thread, it shows
 * a success dialog, sets an OK result and schedules the delayed close.
 */
package app.account.ui

import app.ui.MessageDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import androidx.lifecycle.lifecycleScope
import org.meltanor.common.database.Account
import org.meltanor.walletv2.R

suspend fun CoroutineScope.nextClickedCoroutine(fragment: MnemonicVerificationV2Fragment, account: Account) {
    fragment.accountRepo.saveAccount(account)
    fragment.accountRepo.setCurrentAccount(account)
    launch(Dispatchers.Main) {
        MessageDialog().showMessage(
            fragment.childFragmentManager,
            fragment.getString(R.string.wallet_create_success),
        )
        fragment.requireActivity().setResult(-1)

        // Uses the view's lifecycle scope, so the pending finish is cancelled if the view is
        // destroyed first.
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            finishDelayCoroutine(fragment)
        }
    }
}
