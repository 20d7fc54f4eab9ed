/*
 * Sets up the app at startup. Logger output goes to a file tree in the log export directory, and
 * the Umeng SDK starts as a phone device with its logging enabled.
 */
package org.meltanor.walletv2.app

import app.logging.FileLogTree
import app.logging.Logger
import com.umeng.commonsdk.UMConfigure
import dagger.hilt.android.HiltAndroidApp
import org.meltanor.common.test.LogExportActivity

@HiltAndroidApp
class MeltaNorApplicationCN : Hilt_MeltaNorApplicationCN() {
    override fun onCreate() {
        super.onCreate()
        // Assigning the array replaces any earlier trees.
        Logger.trees = arrayOf(FileLogTree(LogExportActivity.logDir(this)))
        UMConfigure.init(
            this,
            "YOUR_UMENG_APP_KEY",
            "UMENG_CHANNEL",
            UMConfigure.DEVICE_TYPE_PHONE,
            null
        )
        UMConfigure.setLogEnabled(true)
    }
}
