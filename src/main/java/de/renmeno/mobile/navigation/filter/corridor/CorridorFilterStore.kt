/*
 * Persists the corridor filter as JSON under corridor_settings and merges it with the gas station,
 * charging and camping repositories into one ResolvedCorridorFilterSettings stream. Saving splits
 * a resolved object back out: each part goes to its repository, then the filter goes to the
 * in-memory processor and finally to preferences.
 */
package de.renmeno.mobile.navigation.filter.corridor

import android.content.SharedPreferences

import com.squareup.moshi.Moshi

import de.renmeno.mobile.navigation_shared.logic.camping.filter.CampingSettingsRepository
import de.renmeno.mobile.navigation_shared.ui.filters.charging.ChargingFilterRepository

import app.gasstation.filter.GasStationFilterRepository
import app.settings2.JsonPreference

import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.processors.BehaviorProcessor
import io.reactivex.rxjava3.core.Flowable

class CorridorFilterStore(
    private val gasStationFilterRepository: GasStationFilterRepository,
    private val chargingFilterRepository: ChargingFilterRepository,
    private val elroRexRepository: CampingSettingsRepository,
    sharedPreferences: SharedPreferences,
    moshi: Moshi
) : JsonPreference<CorridorFilterSetting>(
    moshi,
    sharedPreferences,
    CorridorFilterSetting::class,
    "corridor_settings"
) {
    /**
     * Seeded from valueOrDefault with the companion default; after that it changes only through
     * saveResolvedFilter.
     */
    private val settingsSubject = BehaviorProcessor.createDefault(valueOrDefault(CorridorFilterSetting.Companion.default))

    /**
     * Each read of this getter builds a new chain. switchMap drops the previous combination when a
     * new filter arrives, and combineLatest first emits once all three sources have emitted, then
     * again whenever any of them changes.
     */
    val resolvedFilterObservable
        get() = settingsSubject.switchMap { filterOption ->
            combineFilters(filterOption)
        }

    private fun combineFilters(filterOption: CorridorFilterSetting): Flowable<ResolvedCorridorFilterSettings> {
        return Flowable.combineLatest(
            gasStationFilterRepository.getResolvedFilterObservable().toFlowable(BackpressureStrategy.LATEST),
            chargingFilterRepository.observeSettings(),
            elroRexRepository.campingSettingsFlowable,
            { gasStationSetting, chargingSetting, campsitesSetting ->
                ResolvedCorridorFilterSettings(
                    originalFilter = filterOption,
                    selectedChargingFilterSetting = chargingSetting,
                    selectedGasStationFilterSetting = gasStationSetting,
                    selectedElroRexSetting = campsitesSetting
                )
            }
        )
    }

    fun saveResolvedFilter(resolvedFilterSettings: ResolvedCorridorFilterSettings) {
        gasStationFilterRepository.updateFilter(
            resolvedFilterSettings.selectedGasStationFilterSetting.toSettings()
        )
        chargingFilterRepository.saveSettings(
            resolvedFilterSettings.selectedChargingFilterSetting.chargingSettings
        )
        elroRexRepository.updateSettings(
            resolvedFilterSettings.selectedElroRexSetting
        )
        // The repositories are updated first; subscribers then receive the new filter before it is
        // written to preferences.
        settingsSubject.onNext(
            resolvedFilterSettings.originalFilter
        )
        saveValue(
            resolvedFilterSettings.originalFilter
        )
    }

    companion object
}
