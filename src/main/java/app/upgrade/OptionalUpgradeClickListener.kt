/*
 * Dismisses the optional upgrade dialog after saving this upgrade's code and the current time as
 * the prompt record in settings.
 */
package app.upgrade

import android.view.View
import androidx.fragment.app.DialogFragment
import kotlinx.coroutines.runBlocking
import org.meltanor.common.repository.ApkUpgradePromptRecord

class OptionalUpgradeClickListener(
    private val state: OptionalUpgradeDialogSetup,
    private val dialog: DialogFragment
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Avoid repeatedly prompt this upgrade
        runBlocking {
            // This write blocks until it completes, so the record is stored before the dialog goes
            // away.
            state.appStateRepo.settingsFlow.updateData { settings ->
                settings.copy(
                    apkUpgradePromptRecord = ApkUpgradePromptRecord(
                        state.upgradeInfo.upgrade.code,
                        System.currentTimeMillis()
                    )
                )
            }
        }
        dialog.dismiss()
    }
}
