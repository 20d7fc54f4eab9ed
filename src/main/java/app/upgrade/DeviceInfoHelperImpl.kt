/*
 * Supplies the app version and a persistent device id. getDeviceId tries, in order, the in-memory
 * cache, the id saved in the settings store, the MSA oaid, the platform advertising id and finally
 * a random UUID. An id found after the store step goes through updateDeviceId, which fills both
 * the cache and the store, so later calls stop at one of the first two tiers. getIdFromMsa queries
 * the MSA SDK once and keeps the answer in msaResult for the life of the object.
 */
package app.upgrade

import android.content.Context
import app.repository.AppStateRepository
import com.bun.miitmdid.core.MdidSdkHelper
import com.bun.miitmdid.interfaces.IdSupplier
import com.huawei.hms.ads.identifier.AdvertisingIdClient
import java.util.UUID
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.first
import logging.core.AppLog

class DeviceInfoHelperImpl(
    @JvmField val context: Context,
    private val appStateRepo: AppStateRepository,
) : DeviceInfoHelper {
    private var cachedDeviceId: String? = null
    /**
     * Null means the SDK has not been asked yet; once set, every later getIdFromMsa call reuses
     * this pair.
     */
    private var msaResult: Pair<Boolean, IdSupplier?>? = null

    val versionName: String
        get() = "2.0.0"

    val appVersionCode: Int
        get() {
            // "major.minor.patch" -> major * 100 + minor * 10 + patch, as AppUpgradeInfo and the
            // upgrade endpoint's codes count
            val parts = "2.0.0".split(".").map { it.toInt() }
            // For "2.0.0" this gives 2 * 100 + 0 * 10 + 0 = 200.
            return parts[0] * 100 + parts[1] * 10 + parts[2]
        }

    // DeviceInfoHelper's names for the version and the device id (the "xd" request header).
    override fun getVersion(): String = versionName

    override fun getVersionCode(): Int = appVersionCode

    override suspend fun getDownloadUrl(): String = getDeviceId()

    override suspend fun getDeviceId(): String {
        // load from memory
        val cachedDeviceId = cachedDeviceId
        if (cachedDeviceId != null && cachedDeviceId.isNotBlank()) return cachedDeviceId

        // load from local
        val deviceId = appStateRepo.settingsStore.data.first()?.deviceId ?: ""
        // A stored id is cached but not written back, since it already sits in the store.
        if (deviceId.isNotBlank()) {
            this.cachedDeviceId = deviceId
            return deviceId
        }

        // load from msa id
        val msaId = getIdFromMsa()
        if (msaId != null) {
            updateDeviceId(msaId)
            return msaId
        }

        // load from advertising id
        val adId = try {
            AdvertisingIdClient.getAdvertisingIdInfo(context)
        } catch (t: Throwable) {
            AppLog.error(t)
            null
        }
        var adIdIsValid = false
        // The advertising id is used only when the limit-ad-tracking flag is false.
        if (adId?.isLimitAdTrackingEnabled == false) {
            // A null, blank or "000000"-containing id leaves adIdIsValid false, so control falls
            // through to the random id.
            adId.id?.let { if (it.isNotBlank() && !it.contains("000000")) adIdIsValid = true }
        }

        if (adIdIsValid) {
            updateDeviceId(adId!!.id!!)
            return adId.id!!
        }

        // generate random id
        val rand = UUID.randomUUID().toString()
        updateDeviceId(rand)
        return rand
    }

    private suspend fun updateDeviceId(deviceId: String) {
        cachedDeviceId = deviceId
        appStateRepo.settingsStore.updateData { pref ->
            pref.copy(deviceId = deviceId)
        }
    }

    private suspend fun getIdFromMsa(): String? {
        AppLog.debug("getIdFromMsa")
        var iSupplier: IdSupplier? = null
        var isSupported = false

        // InitSdk is launched on GlobalScope once, and the loop spins for up to 500 ms. The value
        // the continuation is resumed with becomes msaResult, or (false, null) when nothing
        // resumed it earlier.
        if (msaResult == null) {
            msaResult = suspendCoroutine { cont: Continuation<Pair<Boolean, IdSupplier?>> ->
                val identifierCallback = IdentifierCallback(cont)
                var resumed = false
                val startTime = System.currentTimeMillis()
                var launched = false
                // wait at most 500 ms for the msa sdk to answer
                while (!resumed && System.currentTimeMillis() - startTime < 500L) {
                    if (!launched) {
                        GlobalScope.launch {
                            MdidSdkHelper.InitSdk(context, true, identifierCallback)
                            resumed = true
                        }
                        launched = true
                    }
                }

                // fails if the callback has already resumed the continuation
                try {
                    cont.resume(Pair(false, null))
                } catch (t: Throwable) {
                    AppLog.error(t)
                }
            }
        }

        // Only a true result with a supplier is examined; a null isSupported counts as
        // unsupported.
        if (msaResult!!.first && msaResult!!.second != null) {
            iSupplier=msaResult!!.second!!
            if (iSupplier.isSupported != null)
                isSupported=iSupplier.isSupported!!
        }

        if (isSupported) {
            // A null oaid passes the check and is returned as null, which getDeviceId treats as no
            // MSA id.
            val oaid = iSupplier!!.oaid
            // ids containing "000000" are rejected
            if (oaid != null && oaid.contains("000000")) {
                AppLog.debug("invalid msa id: $oaid")
                return null
            }
            AppLog.debug("msa id: $oaid")
            return oaid
        }

        AppLog.debug("msa invalid")
        return null
    }
}
