/*
 * Handles biometric prompt results for a BiometricPromptLauncher. Success runs the stored
 * callback, a rejected attempt shows a login-failure toast using the launcher's context, and
 * errors show the system message unless the user cancelled.
 */
package app.auth;

import android.content.Context;
import android.widget.Toast;

import androidx.biometric.BiometricPrompt;

import kotlin.jvm.functions.Function0;

import org.meltanor.walletv2.R;
import kotlin.jvm.internal.Intrinsics;

public final class BiometricCallback extends BiometricPrompt.AuthenticationCallback {
    public final Function0 onSuccess;
    public final BiometricPromptLauncher host;

    public BiometricCallback(BiometricPromptLauncher launcher, Function0 onSuccess) {
        this.host = launcher;
        this.onSuccess = onSuccess;
    }

    @Override
    public void onAuthenticationError(int i, CharSequence charSequence) {
        Intrinsics.checkNotNullParameter(charSequence, "errString");
        // 5 and 13 are BiometricPrompt.ERROR_CANCELED and ERROR_NEGATIVE_BUTTON; these close
        // silently, while every other code shows errString.
        if (i == 5 || i == 13) {
            return;
        }
        Toast.makeText(this.host.context, charSequence, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onAuthenticationFailed() {
        Context context = this.host.context;
        Toast.makeText(context, context.getString(R.string.login_fail), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
        Intrinsics.checkNotNullParameter(result, "result");
        this.onSuccess.invoke();
    }
}
