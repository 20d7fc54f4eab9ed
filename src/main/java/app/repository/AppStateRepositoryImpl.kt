/*
 * Persists app-level state in two DataStore files and decides whether an upgrade prompt is due.
 * checkAppUpgrade wraps a continuation-style fetcher in a suspend lambda and passes it to
 * getToPromptUpgradeInfo. That method compares the fetched upgrade code and the current time with
 * the last prompt record in app_conf.pb. The two flag getters check an in-memory field before
 * reading app_conf.pb, and the mark methods set that field and then write the file, blocking the
 * caller with runBlocking. Slippage writes reach tx_settings.pb through an inner class that uses
 * the outer store.
 */
package app.repository

import android.content.Context
import androidx.datastore.core.DataStore
import app.upgrade.state.Result
import java.util.Calendar
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.meltanor.common.repository.AppConfSettings
import org.meltanor.common.repository.TxSettings
import org.meltanor.common.utils.AppUpgradeInfo

/**
 * Holds two lazily created DataStores plus two flags, kept in memory and in app_conf.pb, so they
 * hold when this instance or the app is recreated.
 */
class AppStateRepositoryImpl(context: Context) : AppStateRepository {

    /**
     * Set only by markLaunched; once true, isLaunched answers without reading app_conf.pb.
     */
    private var slippageSetupDone = false
    /**
     * Set by markCreatePromptShown; once true, isCreatePromptShown skips the DataStore read.
     */
    private var promptDismissed = false

    /**
     * Built on first access; TxSettingsUpdaterImpl writes through this same instance.
     */
    private val txSettingsStore: DataStore<TxSettings> by lazy {
        context.createDataStore("tx_settings.pb", TxSettingsSerializer.INSTANCE)
    }

    val txSettingsUpdater: TxSettingsUpdater by lazy {
        TxSettingsUpdaterImpl()
    }

    val txSettings: DataStore<TxSettings>
        get() = txSettingsStore

    private val appConfStore: DataStore<AppConfSettings> by lazy {
        context.createDataStore("app_conf.pb", AppConfSerializer)
    }

    val appConf: DataStore<AppConfSettings>
        get() = appConfStore

    override fun getSlippageSetter(): SlippageSetter = txSettingsUpdater

    override fun observeTxSettings(): DataStore<TxSettings> = txSettings

    override fun observeAppConfSettings(): DataStore<AppConfSettings> = appConf

    /** The fetcher comes in its compiled (continuation-passing) form. */
    override suspend fun checkAppUpgrade(fetcher: (Continuation<in AppUpgradeInfo>) -> Any?): Result<AppUpgradeInfo> =
        @Suppress("UNCHECKED_CAST")
        (getToPromptUpgradeInfo { suspendCoroutineUninterceptedOrReturn<AppUpgradeInfo?> { fetcher(it) } } as Result<AppUpgradeInfo>)

    /**
     * Success(info) means a prompt is due and Success(null) means it is not; any exception,
     * including a null fetch, becomes Result.Error.
     */
    suspend fun getToPromptUpgradeInfo(getUpgradeInfo: suspend () -> AppUpgradeInfo?): Result<AppUpgradeInfo?> {
        return try {
            val upgradeInfo = getUpgradeInfo()
                ?: throw IllegalStateException("invalid upgrade info")

            if (!upgradeInfo.isValid()) {
                Result.Success(null)
            } else {
                val appConf = this.appConf.data.first()
                val promptInfo = appConf?.upgradePromptRecord
                if (promptInfo != null) {
                    val lastCode = promptInfo.code
                    val currentCode = upgradeInfo.upgrade.code
                    if (currentCode != lastCode) { // new version
                        Result.Success(upgradeInfo)
                    } else {
                        // Prompt again from the start of the third day after the last prompt
                        val remindTime = Calendar.getInstance().apply {
                            timeInMillis = promptInfo.timestamp
                            set(Calendar.HOUR_OF_DAY, 0)
                            // The hour is reset before the days are added, so a prompt at 15:40 on
                            // the 10th gives a remind time of 00:00 on the 13th.
                            add(Calendar.DAY_OF_MONTH, 3)
                            set(Calendar.MINUTE, 0)
                            set(Calendar.SECOND, 0)
                            set(Calendar.MILLISECOND, 0)
                        }.timeInMillis
                        // The check is strictly after remindTime; until then the same code yields
                        // Success(null).
                        if (System.currentTimeMillis() > remindTime) {
                            Result.Success(upgradeInfo)
                        } else {
                            Result.Success(null)
                        }
                    }
                } else {
                    Result.Success(upgradeInfo)
                }
            }
        } catch (e: Exception) {
            Result.Error(e)
        }
    }

    // Both flags are kept in app_conf.pb too, so they hold after the app restarts.
    override fun isCreatePromptShown() = promptDismissed || runBlocking { appConf.data.first().createPromptShown }

    /**
     * runBlocking holds the calling thread until app_conf.pb is updated.
     */
    override fun markCreatePromptShown() {
        promptDismissed = true
        runBlocking { appConf.updateData { it.copy(createPromptShown = true) } }
    }

    override fun isLaunched() = slippageSetupDone || runBlocking { appConf.data.first().launched }

    override fun markLaunched() {
        slippageSetupDone = true
        runBlocking { appConf.updateData { it.copy(launched = true) } }
    }

    inner class TxSettingsUpdaterImpl : TxSettingsUpdater {

        /**
         * Blocks the caller until the new slippage is written, copying every other field
         * unchanged.
         */
        override fun setSlippage(slippage: Double) {
            runBlocking {
                txSettingsStore.updateData {
                    it.copy(slippage = slippage)
                }
            }
        }
    }
}
