/*
 * Injection entry point that FragmentContainerBaseActivity reaches by casting its generated
 * component.
 */
package app.inject;

import org.meltanor.common.activity.FragmentContainerActivity;

public interface FragmentContainerInjector {

    void injectFragmentContainerActivity(FragmentContainerActivity activity);
}
