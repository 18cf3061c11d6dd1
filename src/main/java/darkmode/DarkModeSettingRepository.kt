/*
 * Stores a single integer dark-mode value in SharedPreferences under one fixed key, and reads made
 * before any save return DEFAULT_MODE.
 */
package darkmode

import android.content.SharedPreferences
import androidx.core.content.edit

/**
 * Persists and retrieves the user's dark-mode preference.
 */
class DarkModeSettingRepository(
    private val sharedPreferences: SharedPreferences,
) {

    fun getSavedMode(): Int = sharedPreferences.getInt(KEY_SETTING_DARK_MODE, DEFAULT_MODE)

    fun saveMode(mode: Int) {
        // The edit helper applies the change, so the disk write happens in the background.
        sharedPreferences.edit {
            putInt(KEY_SETTING_DARK_MODE, mode)
        }
    }

    companion object {
        private const val DEFAULT_MODE = 4

        private const val KEY_SETTING_DARK_MODE = "SETTING_DARK_MODE"
    }
}
