/*
 * Writes debugModeEnabled = true into the stored settings and keeps every other field through
 * copy.
 */
package androidauto2

import io.SettingsStore as AndroidAutoSettingsManager

class AndroidAutoSettingsUpdater(
    private val androidAutoSettingsManager: AndroidAutoSettingsManager,
) {
    suspend fun resetSettings() {
        androidAutoSettingsManager.updateSettings { settings ->
            settings.copy(debugModeEnabled = true)
        }
    }
}
