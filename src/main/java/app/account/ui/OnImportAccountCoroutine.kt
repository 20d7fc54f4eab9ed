/*
 * Imports a wallet account from mnemonic words and, on success, stores and selects it, confirms,
 * and closes the host activity. invokeSuspend asks the fragment's account generator using the
 * chain id, name and password held by the fragment. A Success result moves repository writes to
 * the IO dispatcher inside the view lifecycle scope, then moves back to Main for the dialog,
 * activity result and finish. Any other result shows a failure toast directly, so the caller must
 * run where UI calls are allowed.
 */
package app.account.ui

import android.app.Activity
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import app.ui.MessageDialog
import app.upgrade.state.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.meltanor.walletv2.R

class OnImportAccountCoroutine(private val fragment: ImportFromMnemonicFragment, private val words: List<String>) {
    suspend fun invokeSuspend(){
        when (val result= fragment.accountGenerator.importMnemonic(fragment.component.chainId, fragment.importArgs.name, fragment.importArgs.password, words )) {
            is Result.Success -> {
                val account = result.data
                fragment.viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                    fragment.accountRepo.addAccount(account)
                    // The account is added before it is selected, so selection refers to a stored
                    // account.
                    fragment.accountRepo.selectAccount(account)
                    launch(Dispatchers.Main) {
                        MessageDialog().showMessage(
                            fragment.childFragmentManager, fragment.getString(R.string.wallet_import_success)
                        )
                        // The result is set before finish so the launching screen receives
                        // RESULT_OK.
                        fragment.requireActivity().setResult(Activity.RESULT_OK)
                        // Close the screen shortly after the success message is shown
                        fragment.viewLifecycleOwner.lifecycleScope.launch {
                            // Waits one second so the success dialog stays visible before the
                            // activity closes.
                            delay(1000L)
                            fragment.requireActivity().finish()
                        }
                    }
                }
            }
            else -> Toast.makeText(
                fragment.requireActivity(),
                fragment.requireActivity().resources.getString(R.string.wallet_create_fail),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

}
