/*
 * Wraps MeltaNorApi calls into Result values and exposes polling LiveData for the gas tracker and
 * the transaction fee. Each fetch goes through request, which turns an unsuccessful or data-less
 * response into a ServerResponseException and catches every exception as Result.Error. getTransFee
 * and getGasTracker unwrap that Result with dataOrThrow and wrap it again, while syncConfig does
 * the same check inline. Both LiveData methods launch their work in the caller's scope.
 */
package app.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import app.network.api.MeltaNorApi
import app.upgrade.state.Result
import app.utils.createFlow
import app.utils.dataOrThrow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.meltanor.common.app.data.AppSyncConf
import org.meltanor.common.app.data.GasTracker
import org.meltanor.common.app.data.TransFee
import org.meltanor.common.database.AppDatabase
import org.meltanor.common.network.MeltaNorResponse
import org.meltanor.common.pages.home.discovery.DiscoveryData
import wallet.error.ServerResponseException
import wallet.error.WalletNotSetupException

internal class CommonRepositoryImpl(
    database: AppDatabase,
    private val service: MeltaNorApi
) : CommonRepository {

    private val accountDao = database.accountDao()

    override suspend fun getDiscovery(): Result<DiscoveryData> {
        return request { service.fetchDiscovery() }
    }

    /**
     * Polls until scope is cancelled: after a success it waits second seconds (second = 15 gives
     * 15000 ms), and after an error it retries every 2 seconds.
     */
    override fun getGasTrackerLD(scope: CoroutineScope, second: Int): LiveData<Result<GasTracker>> {
        val gasTrackerLiveData = MutableLiveData<Result<GasTracker>>()
        // Observers see Loading before the first fetch completes.
        gasTrackerLiveData.value = Result.Loading.LOADING
        scope.launch {
            // Errors are only published until the first success; afterwards the last good value is kept.
            var hasSucceeded = false
            while (true) {
                when (val result = getGasTracker()) {
                    is Result.Success -> {
                        gasTrackerLiveData.value = result
                        hasSucceeded = true
                        delay(second * 1000L)
                    }
                    is Result.Error -> {
                        if (!hasSucceeded) gasTrackerLiveData.value = result
                        delay(2 * 1000L)
                    }
                    else -> Unit
                }
            }
        }
        return gasTrackerLiveData
    }

    override fun getTransFeeLD(scope: CoroutineScope, second: Int): LiveData<Result<TransFee>> {
        // The mediator below refreshes the fee whenever the selected account changes or the ticker
        // emits.
        val selectedAccountLiveData = accountDao.observeSelectedAccount()
        // The ticker is bound to the caller's coroutine context, and each emission triggers one
        // update.
        val timeTicker = createFlow(second, second).asLiveData(scope.coroutineContext)

        // Reads the selected account again from the DAO instead of using the observed value, and
        // reports WalletNotSetupException when no account is selected.
        suspend fun update(data: MutableLiveData<Result<TransFee>>) {
            val account = accountDao.getSelectedAccount()
            val result = account?.let {
                getTransFee(address = it.address)
            } ?: Result.Error(WalletNotSetupException())
            // postValue can be called from any thread, unlike the value setter used in
            // getGasTrackerLD.
            data.postValue(result)
        }

        return MediatorLiveData<Result<TransFee>>().apply {
            addSource(selectedAccountLiveData) { scope.launch { update(this@apply) } }
            addSource(timeTicker) { scope.launch { update(this@apply) } }
        }
    }

    override suspend fun getTransFee(address: String): Result<TransFee> {
        return try {
            // Anything dataOrThrow throws while unwrapping the Result from request is caught below
            // and returned as Result.Error.
            val transFee = dataOrThrow(request { service.fetchTransFee(address) })
            Result.Success(transFee)
        } catch (e: Exception) {
            Result.Error(e)
        }
    }


    override suspend fun syncConfig(): Result<AppSyncConf> {
        return try {
            val response = service.fetchSyncConfig()
            val data = response.data
            // The success flag alone is not enough, because a null data field is also treated as a
            // server error.
            if (response.success && data != null) {
                Result.Success(data)
            } else {
                throw ServerResponseException(response.error)
            }
        } catch (e: Exception) {
            Result.Error(e)
        }
    }


    override suspend fun getGasTracker(): Result<GasTracker> {
        return try {
            val gasTracker = dataOrThrow(request { service.fetchGasTracker() })
            Result.Success(gasTracker)
        } catch (e: Exception) {
            Result.Error(e)
        }
    }

    /**
     * Shared by getDiscovery, getTransFee and getGasTracker, so a missing data field becomes a
     * ServerResponseException.
     */
    private suspend fun <R> request(block: suspend () -> MeltaNorResponse<R>): Result<R> {
        return try {
            val response = block()
            val data = response.data
            if (response.success && data != null) {
                Result.Success(data)
            } else {
                Result.Error(ServerResponseException(response.error))
            }
        } catch (e: Exception) {
            Result.Error(e)
        }
    }
}
