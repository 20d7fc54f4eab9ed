/*
 * Reads the first value the DataStore emits, falling back to default AppConfSettings when the flow
 * ends empty.
 */
package app.settings

import androidx.datastore.core.DataStore

import kotlinx.coroutines.flow.firstOrNull

import org.meltanor.common.repository.AppConfSettings

class AppConfSettingsLoader(private val dataStore: DataStore<AppConfSettings>) {
    suspend fun load(): AppConfSettings {
        return dataStore.data.firstOrNull() ?: AppConfSettings()
    }
}
