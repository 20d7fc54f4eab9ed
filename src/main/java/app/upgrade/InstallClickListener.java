/*
 * Click handler for the install button: if the downloaded APK still exists, it starts
 * ApkInstallActivity with the file's absolute path.
 */
package app.upgrade;

import android.content.Context;
import android.view.View;

import java.io.File;

import org.meltanor.common.activity.ApkInstallActivity;

public final class InstallClickListener implements View.OnClickListener {
    public final DownloadSuccessAction this$0;
    public final File $apkFile;

    public InstallClickListener(DownloadSuccessAction downloadSuccessAction, File file) {
        this.this$0 = downloadSuccessAction;
        this.$apkFile = file;
    }

    @Override
    public final void onClick(View view) {
        // If the file was removed after the download, the click does nothing.
        if (this.$apkFile.exists()) {
            ApkInstallActivity.Companion companion = ApkInstallActivity.Companion;
            // The context comes from the helper, reached through the success action and its dialog
            // setup.
            Context context = this.this$0.this$0.helper.context;
            String absolutePath = this.$apkFile.getAbsolutePath();
            companion.start(context, absolutePath);
        }
    }
}
