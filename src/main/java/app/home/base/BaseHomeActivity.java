/*
 * Base for MeltaNorHomeActivity that injects it through the component cast to
 * HomeActivityEntryPoint. onCreate injects before calling super, and the injected flag turns any
 * later injectDependencies call into a no-op.
 */
package app.home.base;

import android.os.Bundle;

import app.inject.base.BaseActivity;

import org.meltanor.common.pages.home.MeltaNorHomeActivity;

public abstract class BaseHomeActivity extends BaseActivity {

  public boolean injected = false;

  public BaseHomeActivity() {
    super();
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    injectDependencies();
    super.onCreate(savedInstanceState);
  }

  @Override public void injectDependencies() {
    if (!injected) {
      injected = true;
      ((HomeActivityEntryPoint) generatedComponent()).injectHome((MeltaNorHomeActivity) this);
    }
  }
}
