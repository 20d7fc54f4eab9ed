package org.meltanor.walletv2.app

import com.umeng.commonsdk.UMConfigure
import dagger.hilt.android.HiltAndroidApp

@HiltAndroidApp
class MeltaNorApplicationCN : Hilt_MeltaNorApplicationCN() {
    override fun onCreate() {
        super.onCreate()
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
