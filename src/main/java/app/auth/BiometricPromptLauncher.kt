/*
 * Shows the system biometric prompt on the given activity, with callbacks on the main thread.
 * BiometricCallback receives the outcome, along with this launcher and onSuccess.
 */
package app.auth

import android.content.Context
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity

/**
 * The system fingerprint or face prompt; a recognised one runs onSuccess, errors and failures are
 * toasted by BiometricCallback.
 */
class BiometricPromptLauncher(@JvmField val context: Context) {

    fun show(activity: FragmentActivity, title: String, onSuccess: () -> Unit) {
        val prompt = BiometricPrompt(activity, ContextCompat.getMainExecutor(activity), BiometricCallback(this, onSuccess))
        // The negative button text is set because PromptInfo.Builder refuses to build without one
        // unless device credentials are allowed.
        val info = BiometricPrompt.PromptInfo.Builder()
            .setTitle(title)
            .setNegativeButtonText(activity.getString(android.R.string.cancel))
            .build()
        prompt.authenticate(info)
    }
}
