/*
 * Builds the L1 assets screen state: a title made of the chain network name plus a localized
 * label, and a list of asset items. A MediatorLiveData merges a manual load state with the
 * repository's balance stream, and assetItems maps each merged result into view items.
 */
package org.meltanor.common.pages.home.asset

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.asset.AssetViewItem
import app.repository.AccountRepository
import app.repository.AssetRepository
import app.repository.LayerBalance
import app.upgrade.state.Result
import org.meltanor.walletv2.R

class AssetL1ViewModel(
    private val appContext: Context,
    val assetRepository: AssetRepository,
    private val accountRepository: AccountRepository
) : ViewModel() {
    @JvmField
    val loadState = MutableLiveData<Result<LayerBalance>>().apply { value = Result.Loading.LOADING }
    /**
     * Must stay declared above mergedState: property initializers run in declaration order, so it
     * would be uninitialized at addSource.
     */
    private val totalAssets = assetRepository.observeTotalAssets(viewModelScope, 30)
    val accountName =
        accountRepository.observeChainNetwork().map { chainNetwork -> chainNetwork.info.name }
    @JvmField
    val accountTitle = accountName.map { name -> "$name ${appContext.getString(R.string.l1_assets)}" }


    @JvmField
    val account = accountRepository.observeAccount()

    // Emits the initial loading state, then every update of the repository.
    @JvmField
    val mergedState = MediatorLiveData<Result<LayerBalance>>().apply {
        // Whichever source emits last wins, so setting loadState later overrides a shown balance
        // until the repository emits again.
        addSource(loadState) { result ->
            value = result
        }
        addSource(totalAssets) { result ->
            value = result
        }
    }

    @JvmField
    val assetItems: LiveData<Result<List<AssetViewItem>>> = mergedState.map { result ->
        when (result) {
            is Result.Success -> {
                val chainName = result.data.chain.name
                val assets = result.data.assets.map { vo -> AssetViewItem(vo, chainName) }
                Result.Success(assets)
            }

            is Result.Loading -> result

            is Result.Error -> result
        }
    }
}
