package org.meltanor.common.pages.home

import androidx.fragment.app.FragmentManager
import app.network.api.MeltaNorApi
import app.repository.AppStateRepository
import app.upgrade.DeviceHelper
import org.meltanor.common.utils.AppUpgradeInfo

/** The home screen's name for GET upgrade. */
suspend fun MeltaNorApi.getAppUpgradeInfo() = fetchUpgradeInfo()

/** Offers the upgrade dialog when the server reports a newer version. */
fun DeviceHelper.checkUpgrade(fragmentManager: FragmentManager, info: AppUpgradeInfo, appStateRepo: AppStateRepository) =
  showUpgradeDialog(fragmentManager, info, appStateRepo)
