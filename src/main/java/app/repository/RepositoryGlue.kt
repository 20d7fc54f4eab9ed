/*
 * Lets callers written against one set of names reach the repository layer under another: type
 * aliases for repository and updater types, thin forwards over DAOs, pair info and upgrade info,
 * and two Result helpers. handleSuccess transforms only a Success, while handleError unwraps a
 * Success and sends both Error and Loading to its block, Loading as an IllegalStateException.
 * createDataStore takes its instance from SettingsDataStores, so every caller shares one store per
 * file. safeCall hands checkAppUpgrade a lambda that starts the suspending fetcher on the
 * continuation it receives, returning the fetcher's value or the suspension marker.
 */
package app.repository

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.core.Serializer
import app.data.dao.AccountDao
import app.upgrade.state.Result
import org.meltanor.common.database.AppDatabase
import org.meltanor.common.utils.AppUpgradeInfo
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

// The repository types under the names app/utils/AppUtils.kt gives them.
typealias FetchRepository = TransRecordRepository
/**
 * Each alias is the same type under a second name, so an instance typed one way can be passed
 * where the other is expected with no conversion.
 */
typealias ObservableRepository = TokenRepository2
typealias ObservableDataSource = AssetRepository
typealias PagedObservableRepository = CommonRepository

/** Maps the data of a Success; an Error or Loading passes through. */
internal inline fun <T, R> Result<T>.handleSuccess(block: (T) -> R): Result<R> = when (this) {
    is Result.Success -> Result.Success(block(data))
    is Result.Error -> this
    is Result.Loading -> this
}

/** The data of a Success, or what [block] makes of the exception (it may return or throw). */
internal inline fun <T> Result<T>.handleError(block: (Exception) -> T): T = when (this) {
    is Result.Success -> data
    is Result.Error -> block(exception)
    is Result.Loading -> block(IllegalStateException("Loading state not support here"))
}

// The DAO accessors under the names the repositories call.

internal fun AppDatabase.getTokenDao() = tokenDao()

/**
 * Returns whatever observeSelectedAccount returns; which account counts as selected is decided in
 * the DAO.
 */
internal fun AccountDao.currentAccountLiveData() = observeSelectedAccount()

// LpCompleteInfo's two tokens under the names AssetRepositoryImpl reads.
internal val LpCompleteInfo.token1 get() = tokenA
/**
 * token1 and token2 keep the order of tokenA and tokenB.
 */
internal val LpCompleteInfo.token2 get() = tokenB

// AppStateRepository's pieces under the names AppStateRepositoryImpl and its callers use.
typealias TxSettingsUpdater = SlippageSetter

/**
 * Reads the serializer's single INSTANCE rather than creating one.
 */
internal val AppConfSerializer: AppConfSettingsSerializer = AppConfSettingsSerializer.INSTANCE

/**
 * Exposes the isValid property in call form, so callers can write isValid().
 */
internal fun AppUpgradeInfo.isValid() = isValid

/**
 * The 1.0.0-alpha Context.createDataStore under DataStore 1.0.0: the process's one instance of
 * [fileName] (files/datastore/[fileName]), shared through [SettingsDataStores].
 */
internal fun <T> Context.createDataStore(fileName: String, serializer: Serializer<*>): DataStore<T> =
    @Suppress("UNCHECKED_CAST")
    SettingsDataStores.get(this, fileName, serializer as Serializer<T>)

/**
 * AppStateRepository.checkAppUpgrade for a suspending fetcher: the upgrade to offer now, or a
 * Success of null when there is none to prompt (see AppStateRepositoryImpl.getToPromptUpgradeInfo).
 */
suspend fun AppStateRepository.safeCall(fetcher: suspend () -> AppUpgradeInfo?): Result<AppUpgradeInfo?> =
    @Suppress("UNCHECKED_CAST")
    checkAppUpgrade { fetcher.startCoroutineUninterceptedOrReturn(it as Continuation<AppUpgradeInfo?>) }
