package app.asset

import org.meltanor.common.pages.home.asset.AssetL1ViewModel

/**
 * Publishes the layer-one fetch result as it comes back, failures included.
 */
suspend fun AssetL1ViewModel.refreshCoroutine() {
    val loadResult = assetRepository.fetchAssetsL1()
    // The refresh runs on Dispatchers.IO, where LiveData takes values only by post.
    loadState.postValue(loadResult)
}
