/*
 * Caches one DataStore per settings file path for the whole process. The first request for a path
 * creates the store under a lock, and every later request returns the cached one.
 */
package app.repository

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.core.DataStoreFactory
import androidx.datastore.core.Serializer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import java.io.File

/**
 * The process's one DataStore per settings file (app_conf.pb, tx_settings.pb). DataStore 1.0.0
 * refuses a second active instance of a file, so ZksApplication.attachBaseContext,
 * AppStateRepositoryImpl and (through it) LocaleManagerImpl all take theirs from here. Files live
 * in files/datastore, where the 1.0.0-alpha Context.createDataStore kept them; the key is the
 * file's absolute path, so any Context of the app finds the same instance.
 */
object SettingsDataStores {

    /**
     * Each store is kept together with the scope it runs in; nothing in this object cancels that
     * scope.
     */
    private class Entry(val store: DataStore<*>, val scope: CoroutineScope)

    private val entries = HashMap<String, Entry>()

    /** The DataStore of [fileName]; the first caller's [serializer] creates it. */
    fun <T> get(context: Context, fileName: String, serializer: Serializer<T>): DataStore<T> {
        val file = File(context.filesDir, "datastore/$fileName")
        /**
         * The lock makes the lookup and the creation one step, so two threads asking for the same
         * file at once still get a single instance.
         */
        val entry = synchronized(entries) {
            entries.getOrPut(file.absolutePath) {
                // SupervisorJob keeps one failed child from cancelling the scope the store depends
                // on.
                val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
                Entry(DataStoreFactory.create(serializer, scope = scope) { file }, scope)
            }
        }
        /**
         * Unchecked: a later caller with a different T receives the store the first caller's
         * serializer built.
         */
        @Suppress("UNCHECKED_CAST")
        return entry.store as DataStore<T>
    }
}
