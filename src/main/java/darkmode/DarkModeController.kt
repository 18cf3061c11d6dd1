package darkmode

import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
import androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_NO
import androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_YES

class DarkModeController(
    private val darkModeSettingRepository: DarkModeSettingRepository,
    private val mapper: IntMapping,
) {
    /**
     * Applies the mode at once, then persists the mapped key. applySavedMode reads it back through
     * valueFor.
     */
    private fun applyMode(mode: Int) {
        AppCompatDelegate.setDefaultNightMode(mode)
        darkModeSettingRepository.saveMode(mapper.keyForValue(mode))
    }

    /** Follow the system dark/light theme instead of an explicit mode. */
    fun followSystem() = applyMode(MODE_NIGHT_FOLLOW_SYSTEM)

    /** Apply the dark-mode setting previously saved by the user, or the default if none was saved. */
    fun applySavedMode() {
        // Only applies the mode and never writes back, so startup does not change the stored key.
        AppCompatDelegate.setDefaultNightMode(
            mapper.valueFor(darkModeSettingRepository.getSavedMode())
        )
    }

    /** Applies [MODE_NIGHT_NO] when [enabled] is true and [MODE_NIGHT_YES] otherwise. */
    fun setDarkModeEnabled(enabled: Boolean) {
        applyMode(if (enabled) MODE_NIGHT_NO else MODE_NIGHT_YES)
    }
}
