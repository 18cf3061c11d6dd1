package io

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first

/**
 * Persists simulateRoutes and the debug flag in DataStore, plus an in-memory enabled flag that is
 * never written.
 */
class DataStoreBooleanStore(private val dataStore: DataStore<Preferences>) : SettingsStore {

    // Non-persisted override set by setEnabled(), kept apart from the stored settings.
    private val enabledFlow = MutableStateFlow(false)

    override fun flow(): Flow<AndroidAutoSettings> = combine(
        enabledFlow,
        dataStore.data
    ) { enabled, prefs ->
        // The stored simulateRoutes value and the enabled flow are OR-ed together:
        // either one being true turns simulation on.
        val stored = prefs.storedSettings()
        stored.copy(simulateRoutes = stored.simulateRoutes || enabled)
    }

    private fun Preferences.storedSettings() = AndroidAutoSettings(
        simulateRoutes = this[AndroidAutoSettings.simulateRoutesKey] == true,
        debugModeEnabled = this[AndroidAutoSettings.debugModeEnabledKey] == true
    )

    override suspend fun setEnabled(enabled: Boolean) {
        enabledFlow.emit(enabled)
    }

    override suspend fun updateSettings(update: (AndroidAutoSettings) -> AndroidAutoSettings) {
        // Built from the stored values only, so the in-memory setEnabled flag is never written.
        val current = dataStore.data.first().storedSettings()
        val want = update(current)
        dataStore.edit { mutablePrefs ->
            mutablePrefs.writeIfChanged(
                AndroidAutoSettings.simulateRoutesKey,
                want.simulateRoutes
            )
            mutablePrefs.writeIfChanged(
                AndroidAutoSettings.debugModeEnabledKey,
                want.debugModeEnabled
            )
        }
    }

    private fun MutablePreferences.writeIfChanged(key: Preferences.Key<Boolean>, value: Boolean) {
        // A missing key reads as null, so the first update always writes both keys.
        if (this[key] != value) {
            this[key] = value
        }
    }
}
