/*
 * Applies a toggle to the settings store either as route simulation or as the enabled flag, chosen
 * by simulate.
 */
package androidauto2

import io.SettingsStore as AndroidAutoSettingsManager

/**
 * UseCase für Toggle-Verhalten:
 * - simulate=true  => debugModeEnabled=false, simulateRoutes=enabled
 * - simulate=false => debugModeEnabled=enabled
 */
class AndroidAutoToggleUseCase(
    private val androidAutoSettingsManager: AndroidAutoSettingsManager,
) {
    suspend fun applyPreference(
        enabled: Boolean,
        simulate: Boolean = true,
    ) {
        // Simulation path: setEnabled(false) runs before simulateRoutes takes the value of
        // enabled. For example, enabled=true gives setEnabled(false), then simulateRoutes=true.
        if (simulate) {
            androidAutoSettingsManager.setEnabled(false)
            androidAutoSettingsManager.updateSettings { settings ->
                settings.copy(simulateRoutes = enabled)
            }
        } else {
            androidAutoSettingsManager.setEnabled(enabled)
        }
    }
}
