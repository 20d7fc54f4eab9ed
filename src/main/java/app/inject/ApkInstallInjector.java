/*
 * Injection entry point that ApkInstallBaseActivity reaches by casting its generated component.
 */
package app.inject;

import org.meltanor.common.activity.ApkInstallActivity;

public interface ApkInstallInjector {
    void injectApkInstallActivity(ApkInstallActivity activity);
}
