package app.auth;

import android.app.Activity;

import app.repository.AppStateRepository;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Row action for the Chinese entry; the label argument is only null-checked, never used otherwise.
 */
public final class LanguageChineseHandler extends Lambda implements Function1 {
    public final AppStateRepository appStateRepo;
    public final Activity activity;

    public LanguageChineseHandler(AppStateRepository appStateRepo, Activity activity) {
        super(1);
        this.appStateRepo = appStateRepo;
        this.activity = activity;
    }

    @Override
    public Object invoke(Object o) {
        Intrinsics.checkNotNullParameter((String) o, "it");
        // runs the language change task
        p0.a.a.a.w0.m.n1.c.F1(null, new ChangeChineseCoroutine(this, null), 1, null);
        return Unit.INSTANCE;
    }
}
