/*
 * Resolves the app's channel string through three tiers: the in-memory cachedChannel, then the
 * channel saved in the settings store, then an integer from the application's manifest meta-data,
 * which is written back to the store. getChannel blocks the calling thread with runBlocking for
 * each store read and write, and getSummary returns the same value.
 */
package app.upgrade

import android.content.Context
import android.content.pm.PackageManager
import app.repository.AppStateRepository
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.first
import org.meltanor.walletv2.R

class ChannelHelperImpl(private val context: Context, private val appstateRepo: AppStateRepository) :
    ChannelHelper {
    private var cachedChannel: String? = null

    override fun getSummary(): String = getChannel()

    override fun getChannel(): String {
        // load from memory
        var channel = cachedChannel
        if (channel == null) {
            // load from local
            channel = runBlocking { appstateRepo.settingsStore.data.first()?.channel ?: "" }
            if (channel.isBlank()) {
                // load from build info
                val metaData = context.packageManager.getApplicationInfo(
                    context.packageName, PackageManager.GET_META_DATA
                ).metaData
                channel = metaData.getInt(context.resources.getString(R.string.channel_id))
                    .toString()
                // Bundle.getInt returns 0 when the key is absent, so a missing or zero meta-data
                // value becomes the default channel "10000".
                if (channel == "0") channel = "10000"

                // update local data
                runBlocking {
                    appstateRepo.settingsStore.updateData { pref ->
                        pref.copy(channel = channel)
                    }
                }
            }
            // The cache is set on both the store path and the meta-data path, so later calls skip
            // the store and the package manager.
            cachedChannel = channel
        }
        return channel
    }

    companion object
}
