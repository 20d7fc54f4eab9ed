/*
 * Casts the generated component to ApkInstallInjector and passes itself as an ApkInstallActivity,
 * so only an ApkInstallActivity instance can complete injection.
 */
package app.inject;

import android.os.Bundle;

import app.inject.base.BaseActivity;
import org.meltanor.common.activity.ApkInstallActivity;

/**
 * Base for {@link ApkInstallActivity} that injects its dependencies once, before onCreate.
 */
public abstract class ApkInstallBaseActivity extends BaseActivity {
    public boolean injected = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate, so fields are set before base setup runs.
        injectDependencies();
        super.onCreate(savedInstanceState);
    }

    @Override
    public void injectDependencies() {
        if (!injected) {
            // The flag is set before the call, so any later call is a no-op.
            injected = true;
            ((ApkInstallInjector) generatedComponent()).injectApkInstallActivity((ApkInstallActivity) this);
        }
    }
}
