/*
 * Records which appearance mode the user picks on the app-appearance settings screen, sending the
 * mode's string value under the "appearance" key.
 */
package analytics.tracking

object AppearanceSettingsTracker : TrackedScreen(AppearanceSettingsTracker.NAME) {

    fun selectAppearance(setting: AppearanceMode) {
        track(
            "appearance" to setting.value
        )
    }

    enum class AppearanceMode(val value: String) {
        SYSTEM("system"),
        LIGHT("light"),
        DARK("dark")
    }

    const val NAME = "settings_app_appearance"
}
