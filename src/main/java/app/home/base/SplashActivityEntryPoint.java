package app.home.base;

import org.meltanor.common.pages.home.SplashActivity;

/**
 * Injection entry point cast from the component returned by generatedComponent() in
 * Hilt_SplashActivity.
 */
public interface SplashActivityEntryPoint {

  void injectSplash(SplashActivity activity);
}
