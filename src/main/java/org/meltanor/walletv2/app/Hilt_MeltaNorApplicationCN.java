/*
 * Supplies the app's dependency graph, injects the application at startup and configures
 * WorkManager. The supplier below makes the component on the first generatedComponent call, and
 * ApplicationComponentManager keeps it, so onCreate's injection and every later caller share one
 * instance.
 */
package org.meltanor.walletv2.app;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.work.Configuration;

import app.di.AppComponent;
import app.di.AppComponentBase;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import org.meltanor.common.app.ZksApplication;

/**
 * Hilt base of {@link MeltaNorApplicationCN}: owns the app's singleton {@link AppComponent}, which
 * the activities' and fragments' component managers reach through {@link #generatedComponent()}.
 */
public abstract class Hilt_MeltaNorApplicationCN extends ZksApplication implements GeneratedComponentManager<Object>, Configuration.Provider {

    private final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
        @Override
        public Object get() {
            // ApplicationContextModule is built from this application, so the graph's application
            // context is this very object.
            return new AppComponent(new ApplicationContextModule(Hilt_MeltaNorApplicationCN.this));
        }
    });

    public final ApplicationComponentManager componentManager() {
        return componentManager;
    }

    @Override
    public final Object generatedComponent() {
        // Making the component needs nothing that onCreate sets up, so this can be called before
        // or during onCreate.
        return componentManager().generatedComponent();
    }

    /**
     * Injects before super.onCreate: ZksApplication.onCreate reads the injected localeManager.
     */
    @CallSuper
    @Override
    public void onCreate() {
        ((AppComponentBase) generatedComponent()).injectApplication(UnsafeCasts.<MeltaNorApplicationCN>unsafeCast(this));
        // The unsafe cast above only changes the static type; injectApplication still needs the
        // running object to be a MeltaNorApplicationCN, or the injection fails.
        super.onCreate();
    }

    /**
     * WorkManager (ApkUpdateWorker's optional-upgrade downloads) starts on first use; the manifest
     * declares no startup provider for it. Work runs in the app's process, named after the package.
     */
    @NonNull
    @Override
    public Configuration getWorkManagerConfiguration() {
        return new Configuration.Builder().setDefaultProcessName(getPackageName()).build();
    }
}
