package app.home.base;

import org.meltanor.common.pages.home.MeltaNorHomeActivity;

/**
 * Injection entry point cast from the component returned by generatedComponent() in
 * BaseHomeActivity.
 */
public interface HomeActivityEntryPoint {

  void injectHome(MeltaNorHomeActivity activity);
}
