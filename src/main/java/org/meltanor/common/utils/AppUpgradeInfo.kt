/*
 * Deserialized upgrade info, checked against a version code derived from a fixed version name to
 * decide whether an upgrade applies.
 */
package org.meltanor.common.utils

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class AppUpgradeInfo constructor(
    val need: Boolean = false,
    val upgrade: UpgradeData = org.meltanor.common.utils.UpgradeData()
) {

    private val versionName = "2.0.0"

    /**
     * Computed once at construction; "2.0.0" gives 200, so upgrade.code must exceed 200.
     */
    val isValid = need && upgrade.download.isNotBlank() && upgrade.open && upgrade.code > versionCode

    // "major.minor.patch" folded into major * 100 + minor * 10 + patch
    private val versionCode: Int
        get() {
            val parts = versionName.split(".").map { value -> value.toInt() }
            return parts[0] * 100 + parts[1] * 10 + parts[2]
        }
}
