package app.asset

import org.meltanor.common.pages.home.asset.AssetL1ViewModel

/**
 * Publishes the layer-one fetch result as it comes back, failures included.
 */
suspend fun AssetL1ViewModel.refreshCoroutine() {
    val loadResult = assetRepository.fetchAssetsL1()
    loadState.value = loadResult
}
