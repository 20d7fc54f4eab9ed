/*
 * Builds a password dialog around an EditText, shows it, and then loads the current account in the
 * activity's lifecycleScope to decide whether a biometric prompt may stand in. Three paths end the
 * prompt: the positive button with the right text, a recognised biometric, or any other dismissal.
 * A local passed flag is set before each successful dismiss, which keeps the dismiss listener from
 * also calling onFailure. The button listener is attached in the show listener because getButton
 * returns the button only once the dialog exists.
 */
package app.auth

import android.content.Context
import android.text.InputType
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.biometric.BiometricManager
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.repository.AccountRepository
import kotlinx.coroutines.launch
import org.meltanor.walletv2.R

/**
 * The password prompt in front of every signing and key action: the screens pass the account's
 * password, and the prompt runs onSuccess once the same password is typed, or onFailure when it is
 * cancelled. A wrong entry is toasted and the prompt stays open. For an account with biometrics on,
 * the system fingerprint prompt is shown over it as well; a recognised fingerprint counts as the
 * password.
 */
class NetworkHelperImpl(
    private val context: Context,
    private val accountRepository: AccountRepository
) : AuthPromptLauncher {

    override fun show(activity: FragmentActivity, title: String, onSuccess: () -> Unit, onFailure: () -> Unit) {
        // The expected password arrives in the title parameter. The dialog's own title is always
        // the input_password string.
        val password = title
        var passed = false
        val input = EditText(activity).apply {
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            hint = activity.getString(R.string.input_password)
        }
        val dialog = AlertDialog.Builder(activity)
            .setTitle(R.string.input_password)
            .setView(input)
            .setPositiveButton(R.string.confirm, null)
            .setNegativeButton(android.R.string.cancel, null)
            .create()
        // onFailure runs for every close that is not a success: cancel, back or a touch outside.
        dialog.setOnDismissListener {
            if (!passed) onFailure()
        }
        dialog.setOnShowListener {
            // Set here rather than through the builder, so a wrong password leaves the dialog open.
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {
                val entered = input.text.toString()
                when {
                    // An empty entry gets its own message and is never compared with the password.
                    entered.isEmpty() -> Toast.makeText(activity, R.string.password_cannot_be_empty, Toast.LENGTH_SHORT).show()
                    entered != password -> Toast.makeText(activity, R.string.password_incorrect, Toast.LENGTH_SHORT).show()
                    else -> {
                        // passed must be true before dismiss, because dismiss runs the listener
                        // that would otherwise call onFailure.
                        passed = true
                        dialog.dismiss()
                        onSuccess()
                    }
                }
            }
        }
        dialog.show()

        activity.lifecycleScope.launch {
            val account = accountRepository.getCurrentAccount()
            val canUseBiometrics = BiometricManager.from(context)
                .canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK) == BiometricManager.BIOMETRIC_SUCCESS
            // The biometric prompt is offered only when the stored password of the current account
            // equals the expected one, and only when the device reports weak biometrics as usable.
            if (account != null && account.isBioEnable && account.password == password && canUseBiometrics) {
                BiometricPromptLauncher(context).show(activity, activity.getString(R.string.input_password)) {
                    // If the dialog was already closed by a password or a cancel, a late biometric
                    // match does nothing, so no second callback runs.
                    if (dialog.isShowing) {
                        passed = true
                        dialog.dismiss()
                        onSuccess()
                    }
                }
            }
        }
    }
}
