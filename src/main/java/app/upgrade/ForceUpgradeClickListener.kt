/*
 * Handles the confirm click of an upgrade dialog. It first stores a prompt record for this upgrade
 * code. It then installs an APK already on disk, sends Play builds to the app market, or swaps
 * this dialog for a downloading dialog. Every object it needs comes from the shared
 * UpgradeConfirmDialogSetup.
 */
package app.upgrade

import android.view.View
import androidx.fragment.app.DialogFragment
import app.ui.LayoutDialogFragment
import kotlinx.coroutines.runBlocking
import org.meltanor.common.activity.ApkInstallActivity
import org.meltanor.common.repository.ApkUpgradePromptRecord
import org.meltanor.walletv2.R

class ForceUpgradeClickListener(
    private val state: UpgradeConfirmDialogSetup,
    private val view: View,
    private val dialog: DialogFragment
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Record to preferences, so that we don't prompt on the same upgrade again
        runBlocking {
            state.appStateRepo.settingsFlow.updateData { settings ->
                settings.copy(
                    apkUpgradePromptRecord = ApkUpgradePromptRecord(
                        state.upgradeInfo.upgrade.code,
                        System.currentTimeMillis()
                    )
                )
            }
        }
        // The APK file is found by the upgrade's version, so only a file downloaded for that
        // version counts.
        val apkFile = AppUpgradeHelper.getApkFile(state.helper, state.upgradeInfo.upgrade.version)
        // A downloaded file takes priority: even a Play build installs it directly instead of
        // going to the market.
        if (apkFile.exists()) {
            ApkInstallActivity.Companion.start(
                state.helper.context,
                apkFile.absolutePath
            )
        } else if (AppUpgradeHelper.isPlayBuild(state.helper, view.context)) {
            // Open the app market
            AppUpgradeHelper.openAppMarket(state.helper, state.helper.context)
        } else {
            // User hasn't downloaded APK, inform him we're downloading and execute download
            dialog.dismiss()
            // The new dialog gets the same helper and upgrade info, so it can download the version
            // this dialog offered.
            LayoutDialogFragment(
                R.layout.dialog_downloading,
                UpgradeDialogSetup(state.helper, state.upgradeInfo)
            ).let { dlg ->
                dlg.show(state.fragmentManager, null)
            }
        }
    }
}
