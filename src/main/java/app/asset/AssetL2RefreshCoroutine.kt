package app.asset

import org.meltanor.common.pages.home.asset.AssetL2ViewModel

/**
 * Publishes the layer-two fetch result as it comes back, failures included.
 */
suspend fun AssetL2ViewModel.refreshCoroutine() {
    val loadResult = assetRepository.fetchAssetsL2()
    // The refresh runs on Dispatchers.IO, where LiveData takes values only by post.
    loadState.postValue(loadResult)
}
