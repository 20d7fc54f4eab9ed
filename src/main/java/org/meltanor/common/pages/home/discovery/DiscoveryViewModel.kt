/*
 * Exposes discovery data as a read-only LiveData, which load() resets to loading and then fills
 * from the repository.
 */
package org.meltanor.common.pages.home.discovery

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.repository.CommonRepository
import app.upgrade.state.Result
import kotlinx.coroutines.launch

class DiscoveryViewModel(private val repository: CommonRepository) : ViewModel() {
    private val mutableState = MutableLiveData<Result<DiscoveryData>>().apply { value = Result.Loading.LOADING }
    val state = mutableState as LiveData<Result<DiscoveryData>>

    fun load() {
        // Must be called on the main thread because it sets value directly; viewModelScope's main
        // dispatcher keeps the later assignment there too.
        mutableState.value = Result.Loading.LOADING
        viewModelScope.launch {
            mutableState.value = repository.loadDiscovery()
        }
    }
}
