package io

import kotlinx.coroutines.flow.Flow

/**
 * The car app's settings: a flow of the current values, the session's enabled flag and an update
 * of the stored values.
 */
interface SettingsStore {
    fun flow(): Flow<AndroidAutoSettings>

    suspend fun setEnabled(enabled: Boolean)

    suspend fun updateSettings(update: (AndroidAutoSettings) -> AndroidAutoSettings)
}
