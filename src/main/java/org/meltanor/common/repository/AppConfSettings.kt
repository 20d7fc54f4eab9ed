package org.meltanor.common.repository

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

/**
 * The app_conf.pb DataStore record (ProtoBuf). Every field has a default, so an empty or missing
 * file decodes to a fresh record: empty language and country (the app then shows English), and
 * empty deviceId and channel, which DeviceInfoHelperImpl and ChannelHelperImpl fill on first use.
 */
@Keep
@Serializable
data class AppConfSettings(
    val language: String = "",
    val country: String = "",
    val deviceId: String = "",
    val channel: String = "",
    val apkUpgradePromptRecord: ApkUpgradePromptRecord? = null,
    // AppStateRepository's first-launch and create-or-import-prompt flags
    val launched: Boolean = false,
    val createPromptShown: Boolean = false
) {
    // AppStateRepositoryImpl reads the prompt record under this name.
    val upgradePromptRecord: ApkUpgradePromptRecord?
        get() = apkUpgradePromptRecord
}
