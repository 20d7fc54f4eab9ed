/*
 * Retry button handler. It restarts the download with the same helper, upgrade data, progress and
 * success callbacks held by the failed action, but with a failure callback that does nothing.
 */
package app.upgrade;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import org.meltanor.common.utils.UpgradeData;

public final class RetryDownloadListener implements View.OnClickListener {
    public final DownloadFailedAction this$0;

    public RetryDownloadListener(DownloadFailedAction downloadFailedAction) {
        this.this$0 = downloadFailedAction;
    }

    @Override
    public final void onClick(View view) {
        UpgradeDialogSetup dialogSetup = this.this$0.this$0;
        AppUpgradeHelper helper = dialogSetup.helper;
        UpgradeData upgrade = dialogSetup.upgradeInfo.getUpgrade();
        DownloadFailedAction failedAction = this.this$0;
        // Because UnitAction replaces the failure callback, a failure during a retry leaves the
        // views as the last update set them; no new retry handler is wired.
        AppUpgradeHelper.downloadAndInstall(helper, upgrade, failedAction.$progressCallback, failedAction.$successCallback, UnitAction.INSTANCE);
    }

    // Failure callback for a retry; does nothing
    public static final class UnitAction extends Lambda implements Function0 {
        public static final UnitAction INSTANCE = new UnitAction();

        public UnitAction() {
            super(0);
        }

        @Override
        public Object invoke() {
            return Unit.INSTANCE;
        }
    }
}
