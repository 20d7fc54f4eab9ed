package app.auth;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Shows an authentication prompt with the given title and reports the result through exactly one
 * of the callbacks.
 */
public interface AuthPromptLauncher {
    void show(w0.p.b.r activity, String title, Function0<Unit> onSuccess, Function0<Unit> onFailure);
}
