/*
 * Serializable sync settings: an image, agreement text and three integer minimum-value rules, kept
 * by @Keep.
 */
package org.meltanor.common.app.data

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class AppSyncConf(
    val wechat_img: String,
    val agreement: String,
    val rule_min_account_value: Int,
    val rule_min_value: Int,
    val rule_zks_min_value: Int
)
