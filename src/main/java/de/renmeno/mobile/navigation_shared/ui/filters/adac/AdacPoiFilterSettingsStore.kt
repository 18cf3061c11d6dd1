/*
 * Keeps AdacPoiFilterSettings in SharedPreferences through JsonPreference under
 * "adac_poi_settings". It also mirrors the current value in a BehaviorSubject, so new subscribers
 * get the latest settings at once.
 */
package de.renmeno.mobile.navigation_shared.ui.filters.adac

import android.content.SharedPreferences
import app.settings2.JsonPreference
import com.squareup.moshi.Moshi
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.subjects.BehaviorSubject

class AdacPoiFilterSettingsStore(
    moshi: Moshi,
    sharedPreferences: SharedPreferences
) : JsonPreference<AdacPoiFilterSettings>(
    moshi,
    sharedPreferences,
    AdacPoiFilterSettings::class,
    "adac_poi_settings"
) {

    private val settingsSubject = BehaviorSubject.createDefault(
        valueOrDefault(AdacPoiFilterSettings.default)
    )

    val settingsFlow = settingsSubject.toFlowable(BackpressureStrategy.LATEST).distinctUntilChanged()

    /**
     * Emits before saving, so subscribers see the new value even if saveValue throws;
     * distinctUntilChanged drops equal consecutive values.
     */
    fun saveSettings(filter: AdacPoiFilterSettings) {
        settingsSubject.onNext(filter)
        saveValue(filter)
    }

    companion object
}
