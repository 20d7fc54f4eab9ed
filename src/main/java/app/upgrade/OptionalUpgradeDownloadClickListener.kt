/*
 * Handles the download choice of the optional upgrade dialog. It stores the prompt record,
 * dismisses the dialog, and then either opens the app market for Play builds or hands the APK
 * download to WorkManager as a one-time job.
 */
package app.upgrade

import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf
import kotlinx.coroutines.runBlocking
import org.meltanor.common.repository.ApkUpgradePromptRecord
import org.meltanor.common.worker.ApkUpdateWorker

class OptionalUpgradeDownloadClickListener(
    private val state: OptionalUpgradeDialogSetup,
    private val dialog: DialogFragment,
    private val view: View
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Avoid repeatedly prompt this upgrade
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
        // The dialog is closed before branching, so it is gone whichever path runs.
        dialog.dismiss()
        if (AppUpgradeHelper.isPlayBuild(state.helper, view.context)) {
            // Open the app market
            AppUpgradeHelper.openAppMarket(state.helper, state.helper.context)
        } else {
            val upgrade = state.upgradeInfo.upgrade
            // The worker receives the download URL and version as input, under the two string keys
            // given here.
            val request = OneTimeWorkRequestBuilder<ApkUpdateWorker>()
                .setInputData(
                    workDataOf(
                        "param_key_apk_url" to upgrade.download,
                        "param_apk_version" to upgrade.version
                    )
                )
                .build()

            WorkManager.getInstance(state.helper.context).apply {
                // The unique work is named by version and uses KEEP. A repeat click while that
                // version's download is still queued or running adds nothing, while a different
                // version gets its own chain.
                beginUniqueWork(upgrade.version, ExistingWorkPolicy.KEEP, listOf(request))
                    .enqueue()
            }
        }
    }

}
