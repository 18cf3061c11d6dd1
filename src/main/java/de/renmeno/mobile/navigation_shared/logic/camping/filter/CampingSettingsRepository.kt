/*
 * Keeps the camping settings as JSON under the key "camping_settings" through the inherited
 * JsonPreference, and mirrors the current value in a BehaviorSubject. That subject is seeded from
 * valueOrDefault(ElroRexSettings.default). updateSettings first pushes to subscribers and then
 * calls saveValue, and settings reads the latest value synchronously.
 */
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

    private val settingsSubject: io.reactivex.rxjava3.subjects.BehaviorSubject<ElroRexSettings> =
        io.reactivex.rxjava3.subjects.BehaviorSubject.createDefault(valueOrDefault(ElroRexSettings.default))

    /**
     * LATEST keeps only the newest value for slow consumers, and distinctUntilChanged drops an
     * update equal to the previous one.
     */
    val campingSettingsFlowable: io.reactivex.rxjava3.core.Flowable<ElroRexSettings> = settingsSubject
        .toFlowable(io.reactivex.rxjava3.core.BackpressureStrategy.LATEST)
        .distinctUntilChanged()

    val settings: ElroRexSettings
        get() = requireNotNull(settingsSubject.value)

    fun updateSettings(filter: ElroRexSettings) {
        settingsSubject.onNext(filter)
        saveValue(filter)
    }

    companion object
}
