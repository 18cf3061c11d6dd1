/*
 * Exposes the settings store's flow unchanged, so callers observe every AndroidAutoSettings value
 * it emits.
 */
package androidauto2

import io.AndroidAutoSettings
import io.SettingsStore as AndroidAutoSettingsManager
import kotlinx.coroutines.flow.Flow

class GetAndroidAutoSettingsUseCase(
    private val androidAutoSettingsManager: AndroidAutoSettingsManager,
) {
    fun getSettings(): Flow<AndroidAutoSettings> =
        androidAutoSettingsManager.flow()
}
