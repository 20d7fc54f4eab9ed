/*
 * Lazily builds one ActivityComponentManager per activity and exposes that manager's generated
 * component. injectDependencies casts the component to ActivityComponent and injects the activity
 * once, before super.onCreate. View models get Hilt's default activity factory. The cast of this
 * to BaseActivity requires each instance to be a BaseActivity.
 */
package app.inject.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import org.jetbrains.annotations.NotNull;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class InjectableActivity extends AppCompatActivity implements GeneratedComponentManager<Object> {
    public final Object componentLock = new Object();
    /**
     * The field is volatile, so a thread that skips the lock still sees a fully constructed
     * manager rather than a partly initialised one.
     */
    public volatile ActivityComponentManager component;

    // The component manager is created lazily with double-checked locking.
    @Override
    public final Object generatedComponent() {
        if (component == null) {
            synchronized (componentLock) {
                if (component == null) {
                    // The manager is tied to this activity instance; later calls reuse it.
                    component = new ActivityComponentManager(InjectableActivity.this);
                }
            }
        }
        return component.generatedComponent();
    }

    @NotNull
    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt supplies this factory so injected view models can be created for the activity.
        return DefaultViewModelFactories.getActivityFactory(this);
    }

    public boolean injected = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        injectDependencies();
        super.onCreate(savedInstanceState);
    }

    public void injectDependencies() {
        if (!injected) {
            // The flag is set before injecting, so a second call from onCreate or elsewhere does
            // nothing.
            injected = true;
            ((ActivityComponent) generatedComponent()).injectActivity((BaseActivity) this);
        }
    }
}
