package de.renmeno.mobile.navigation_shared.logic.camping.filter

import android.content.SharedPreferences
import com.squareup.moshi.Moshi
import app.settings2.JsonPreference

class CampingSettingsRepository(
    moshi: Moshi,
    sharedPreferences: SharedPreferences,
) : JsonPreference<ElroRexSettings>(
    moshi,
    sharedPreferences,
    ElroRexSettings::class,
    "camping_settings"
) {

    /**
     * Seeded once at construction from valueOrDefault. Within this class, only updateSettings
     * feeds it afterwards.
     */
    private val settingsSubject: ss.a_2<ElroRexSettings> =
        ss.a_2.H0(valueOrDefault(ElroRexSettings.default))

    val campingSettingsFlowable: wr.h_2<ElroRexSettings> = settingsSubject
        .X()
        .x()

    val settings: ElroRexSettings
        get() = requireNotNull(settingsSubject.I0())

    fun updateSettings(filter: ElroRexSettings) {
        // The subject receives the filter before saveValue is called.
        settingsSubject.K0(filter)
        saveValue(filter)
    }

    companion object
}
