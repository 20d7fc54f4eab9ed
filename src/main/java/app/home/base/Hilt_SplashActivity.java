package app.home.base;

import android.os.Bundle;

import org.meltanor.common.pages.home.SplashActivity;

import w0.s.u0_2;

import x0.f.a.n;

import y0.a.b.b;

public abstract class Hilt_SplashActivity extends w0.b.c.g
    implements b {

  public volatile y0.a.a.c.c.a componentManager;

  public final Object componentLock = new Object();

  public boolean injected = false;

  /**
   * Builds the component manager lazily with double-checked locking; the volatile field makes the
   * instance built under the lock visible to threads that skip it.
   */
  @Override public final Object f() {
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = new y0.a.a.c.c.a(this);
        }
      }
    }
    return componentManager.f();
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    // Injection runs once, before super.onCreate, so injected fields are set before any base-class
    // setup reads them.
    if (!injected) {
      injected = true;
      ((SplashActivityEntryPoint) f()).injectSplash((SplashActivity) this);
    }
    super.onCreate(savedInstanceState);
  }

  @Override public u0_2.b i() {
    return n.x0(this);
  }
}
