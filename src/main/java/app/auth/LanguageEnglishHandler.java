/*
 * Action for the English language row: the label it receives is only null-checked, and it blocks
 * the calling thread with runBlocking until ChangeLanguageCoroutine, built with this handler,
 * finishes, then returns Unit. getSettingsStore hands out the repository's settings store, and the
 * handler keeps the repository and activity given by LanguageSelector.
 */
package app.auth;

import android.app.Activity;

import androidx.datastore.core.DataStore;

import app.repository.AppStateRepository;
import org.meltanor.common.repository.AppConfSettings;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

public final class LanguageEnglishHandler extends Lambda implements Function1 {
    public final AppStateRepository appStateRepo;
    public final Activity activity;

    public LanguageEnglishHandler(AppStateRepository appStateRepo, Activity activity) {
        super(1);
        this.appStateRepo = appStateRepo;
        this.activity = activity;
    }

    /** The app_conf DataStore the language is written to. */
    public DataStore<AppConfSettings> getSettingsStore() {
        return this.appStateRepo.getSettingsStore();
    }

    @Override
    public Object invoke(Object o) {
        Intrinsics.checkNotNullParameter((String) o, "it");
        // runs the language change task
        try { BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, new ChangeLanguageCoroutine(this, null)); } catch (InterruptedException e) { throw new RuntimeException(e); }
        return Unit.INSTANCE;
    }
}
