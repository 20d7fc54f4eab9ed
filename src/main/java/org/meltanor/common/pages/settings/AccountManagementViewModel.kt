/*
 * Keeps a selected chain id, starting at mainnet, and exposes that chain's accounts from the
 * repository.
 */
package org.meltanor.common.pages.settings

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import app.account.create.ChainNetwork
import app.repository.AccountRepository
import org.meltanor.common.database.Account

class AccountManagementViewModel(
    private val accountRepo: AccountRepository
) : ViewModel() {

    val selectedChainId = MutableLiveData<Long>().apply {
        value = ChainNetwork.MAINNET.id
    }
    /**
     * switchMap drops the previous chain's source when the id changes, so only the latest chain's
     * accounts are emitted.
     */
    val accounts: LiveData<List<Account>> = Transformations.switchMap(selectedChainId) { chainId ->
        return@switchMap accountRepo.getAccountByChainIdLD(chainId)
    }
}
