package de.renmeno.mobile.navigation_shared.ui.filters.adac

import android.content.SharedPreferences
import app.settings2.JsonPreference
import com.squareup.moshi.Moshi
import ss.a_2

class AdacPoiFilterSettingsStore(
    moshi: Moshi,
    sharedPreferences: SharedPreferences
) : JsonPreference<AdacPoiFilterSettings>(
    moshi,
    sharedPreferences,
    AdacPoiFilterSettings::class,
    "adac_poi_settings"
) {

    private val settingsSubject = a_2.createDefault(
        valueOrDefault(AdacPoiFilterSettings.default)
    )

    /**
     * Consecutive equal settings are dropped by data-class equality, so saving unchanged settings
     * emits nothing new.
     */
    val settingsFlow = settingsSubject.X().distinctUntilChanged()

    fun saveSettings(filter: AdacPoiFilterSettings) {
        settingsSubject.K0(filter)
        saveValue(filter)
    }

    companion object
}
