/*
 * Contract for showing a titled authentication prompt over a FragmentActivity, given success and
 * failure callbacks.
 */
package app.auth;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import androidx.fragment.app.FragmentActivity;

public interface AuthPromptLauncher {
    void show(FragmentActivity activity, String title, Function0<Unit> onSuccess, Function0<Unit> onFailure);
}
