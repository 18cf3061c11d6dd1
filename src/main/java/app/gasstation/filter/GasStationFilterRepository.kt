/*
 * Keeps the current gas station filter and sort order in BehaviorSubjects, which are filled from
 * the local data source at construction, and saves every update. Settings pass through
 * distinctUntilChanged and are then resolved by matching the selected operator names against the
 * options loaded from gasstation/operators.json. Each update is pushed to its subject first and
 * saved afterwards.
 */
package app.gasstation.filter

import gasstation.GasStationSortType
import app.settings2.FilterOptionsLoader
import de.renmeno.mobile.navigation_shared.ui.filters.FilterOption
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.subjects.BehaviorSubject

class GasStationFilterRepository(
    private val filterMultiSelectOptionsRepository: FilterOptionsLoader,
    private val gasStationFilterSettingLocalDataSource: GasStationFilterLocalDataSource,
) {
    private val settingsSubject =
        BehaviorSubject.createDefault(gasStationFilterSettingLocalDataSource.loadSettings())

    /**
     * Equal settings, compared by data class equality, are not emitted twice in a row, so calling
     * updateFilter with unchanged settings starts no new resolution.
     */
    private val distinctSettings =
        settingsSubject.hide()
            .distinctUntilChanged()

    private val fuelSortSubject =
        BehaviorSubject.createDefault(gasStationFilterSettingLocalDataSource.loadFuelSort())

    /**
     * switchMapSingle drops a resolution that is still running when newer settings arrive, so an
     * older operator lookup cannot emit after a newer one.
     */
    private val resolvedFilter = distinctSettings
        .switchMapSingle { resolveFilter(it) }

    fun loadOperators(): Single<Set<FilterOption>> =
        filterMultiSelectOptionsRepository.loadOptions("gasstation/operators.json")

    fun getSettings(): GasStationFilterSettings =
        requireNotNull(settingsSubject.value)

    fun getFuelSort(): GasStationSortType =
        fuelSortSubject.value ?: GasStationSortType.getDefault()

    fun getDistinctSettings(): Observable<GasStationFilterSettings> =
        distinctSettings

    fun getFuelSortObservable(): Observable<GasStationSortType> =
        fuelSortSubject.hide()

    fun getResolvedFilterObservable(): Observable<ResolvedGasStationFilterSettings> =
        resolvedFilter

    /**
     * Operator names with no matching option are dropped. For example, selected names {A, X}
     * checked against options {A, B} resolve to option A alone. firstOrError takes the first
     * combined value.
     */
    fun resolveFilter(filter: GasStationFilterSettings): Single<ResolvedGasStationFilterSettings> =
        Observable.combineLatest(
            Single.just(filter).toObservable(),
            loadOperators().toObservable()
        ) { originalFilter, availableOperators ->
            availableOperators
                .filter { originalFilter.selectedOperatorsNames.contains(it.name) }.toSet()
                .let { resolvedOperators ->
                    ResolvedGasStationFilterSettings(
                        originalFilter.selectedFuelType,
                        resolvedOperators,
                        originalFilter.filterOnlyOpenGasStations
                    )
                }
        }.firstOrError()

    fun updateFuelSort(fuelSortType: GasStationSortType) {
        fuelSortSubject.onNext(fuelSortType)
        gasStationFilterSettingLocalDataSource.saveFuelSort(fuelSortType)
    }

    fun updateFilter(filter: GasStationFilterSettings) {
        settingsSubject.onNext(filter)
        gasStationFilterSettingLocalDataSource.saveSettings(filter)
    }
}
