/*
 * Hilt base for SplashActivity: onCreate injects the activity through the component cast to
 * SplashActivityEntryPoint before calling super, and only once per instance, guarded by injected.
 * The component manager is built lazily under double-checked locking, and view models use Hilt's
 * activity factory.
 */
package app.home.base;

import android.os.Bundle;

import org.meltanor.common.pages.home.SplashActivity;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.internal.GeneratedComponentManager;

public abstract class Hilt_SplashActivity extends androidx.appcompat.app.AppCompatActivity
    implements GeneratedComponentManager {

  public volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

  public final Object componentLock = new Object();

  public boolean injected = false;

  @Override public final Object generatedComponent() {
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }

  /**
   * Injection runs before super.onCreate, so injected fields are set before anything the
   * superclass's onCreate triggers.
   */
  @Override public void onCreate(Bundle savedInstanceState) {
    if (!injected) {
      injected = true;
      ((SplashActivityEntryPoint) generatedComponent()).injectSplash((SplashActivity) this);
    }
    super.onCreate(savedInstanceState);
  }

  @Override public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(this);
  }
}
