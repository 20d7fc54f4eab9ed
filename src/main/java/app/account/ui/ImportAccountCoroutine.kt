/*
 * Imports an account from a private key and, on success, saves it off the main thread before
 * showing a confirmation. The import result decides the path: success launches an IO coroutine in
 * the view lifecycle scope that saves and marks the account, then switches to Main to show the
 * dialog, set RESULT_OK and schedule the delayed finish. Any other result shows a failure toast.
 */
package app.account.ui

import android.app.Activity
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.upgrade.state.Result
import app.ui.MessageDialog
import org.meltanor.common.database.Account
import org.meltanor.walletv2.R

internal fun ImportFromPrivateKeyFragment.ImportAccountCoroutine(privateKey: String) {
    val creationResource = accountGenerator.importPrivateKey(
        component.chainId,
        component.walletName,
        component.password,
        privateKey
    )
    when (creationResource) {
        is Result.Success -> {
            val newAccount = creationResource.data
            viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                SaveAccountCoroutine(this, newAccount)
            }
        }
        else -> Toast.makeText(
            requireActivity(),
            requireActivity().resources.getString(R.string.wallet_create_fail),
            Toast.LENGTH_SHORT
        ).show()
    }
}

private suspend fun ImportFromPrivateKeyFragment.SaveAccountCoroutine(scope: CoroutineScope, newAccount: Account) {
    accountRepo.saveAccount(newAccount)
    accountRepo.markImported(newAccount)

    // The dialog and activity calls have to run on the main thread, hence the switch away from IO.
    scope.launch(Dispatchers.Main) {
        ShowImportSuccessCoroutine()
    }
}

private fun ImportFromPrivateKeyFragment.ShowImportSuccessCoroutine() {
    MessageDialog().show(
        childFragmentManager,
        getString(R.string.wallet_import_success)
    )
    requireActivity().setResult(Activity.RESULT_OK)
    viewLifecycleOwner.lifecycleScope.launch {
        FinishDelayedCoroutine()
    }
}
