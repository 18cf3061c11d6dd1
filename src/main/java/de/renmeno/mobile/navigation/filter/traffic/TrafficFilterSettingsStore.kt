/*
 * Persists TrafficFilterSettings as JSON in shared preferences under "traffic_settings" and
 * mirrors the latest value in a BehaviorSubject, so subscribers get the current settings at once
 * and every later save.
 */
package de.renmeno.mobile.navigation.filter.traffic

import android.content.SharedPreferences
import com.squareup.moshi.Moshi
import io.reactivex.rxjava3.subjects.BehaviorSubject
import app.settings2.JsonPreference

class TrafficFilterSettingsStore(moshi: Moshi, sharedPreferences: SharedPreferences) : JsonPreference<TrafficFilterSettings>(moshi, sharedPreferences, TrafficFilterSettings::class, "traffic_settings") {
    private val settingsSubject = BehaviorSubject.createDefault<TrafficFilterSettings>(valueOrDefault(TrafficFilterSettings.default))

    val settingsObservable = settingsSubject.hide()
    /**
     * Never null, since the subject is seeded at construction.
     */
    val settings get() = requireNotNull(settingsSubject.value)

    fun saveSettings(filter: TrafficFilterSettings) {
        // Subscribers are notified before the value is written to preferences.
        settingsSubject.onNext(filter)
        saveValue(filter)
    }
}
