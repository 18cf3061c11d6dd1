/*
 * Fetches gas stations or traffic items lying along a route from the corridor backend, and keeps
 * the user's chosen sort order. The sort order is read from shared preferences at construction and
 * held in a field. It is also pushed through a behavior processor, so stream observers receive the
 * current value as soon as they subscribe. Every update writes the field, the processor and the
 * preferences. Network results are flattened into lists, and traffic entries are converted into
 * traffic items.
 */
package de.renmeno.mobile.navigation.business.corridorSearch

import android.content.SharedPreferences
import app.common.report
import app.common.toRequestBody
import app.ext.checkMessage
import app.service.ServiceLocator
import app.services.ServiceFactory
import app.traffic.TrafficFilterType
import app.traffic.TrafficItem
import fuel.FuelType
import com.squareup.moshi.Moshi
import de.renmeno.mobile.navigation_shared.util.location.LocationWrapper
import de.renmeno.mobile.navigationcomponent.RouteInfo
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.processors.BehaviorProcessor

class CorridorSearchRepository(
    private val sharedPreferences: SharedPreferences,
    private val serviceMap: Map<Class<out Any>, ServiceFactory>,
    retrofitBuilder: ServiceLocator,
    moshi: Moshi
) {

    /**
     * Built on first use, so constructing the repository does not create the Retrofit service.
     */
    private val corridorApi: CorridorApi by lazy { retrofitBuilder.createService(CorridorApi::class.java, serviceMap) }
    private val trafficTypeAdapter = moshi.adapter(TrafficFilterType::class.java)
    private val sortTypeAdapter = moshi.adapter(CorridorSearchSort::class.java)
    /**
     * Must stay below the sort adapter declaration, because loadSortType uses that adapter while
     * the constructor runs.
     */
    private var sortType = loadSortType()
    private val sortTypeSubject = BehaviorProcessor.createDefault<CorridorSearchSort>(sortType)

    fun currentSortType(): CorridorSearchSort {
        return sortType
    }

    fun getGasStationsAlongRoute(route: RouteInfo, fuelTypes: List<FuelType>): Single<List<CorridorObjectItem>> {
        return corridorApi.getGasStationListForCorridor(
            route.toRequestBody(),
            fuelTypes.map { it.key }
        )
            .map { it.flattenItems() }
            .doOnError { it.checkMessage("error getting pois along route") }
    }

    fun sortTypeStream(): Flowable<CorridorSearchSort> {
        return sortTypeSubject.hide()
    }

    fun getTrafficAlongRoute(route: RouteInfo, trafficTypes: Set<TrafficFilterType>): Single<List<TrafficItem>> {
        // An empty filter set short-circuits to an empty list without any network request.
        if (trafficTypes.isEmpty()) {
            return Single.just(listOf())
        }

        return corridorApi.getTrafficListForCorridor(
            route.toRequestBody(),
            trafficTypes.toTypedArray()
        )
            .map<List<TrafficItem>> { corridorList ->
                corridorList.flattenItems().flatMap { it.poi }.mapTo(ArrayList()) {
                    // If the adapter yields null for the type string, the item falls back to
                    // INCIDENT; a missing label or description becomes an empty string.
                    val type = trafficTypeAdapter.fromJsonValue(it.type) ?: TrafficFilterType.INCIDENT
                    TrafficItem(it.id, it.name, LocationWrapper(it.lat, it.lon), it.label ?: "", it.trafficDescription ?: "", type, false)
                }
            }
            .doOnError { it.report() }
    }

    fun loadSortType(): CorridorSearchSort {
        // A missing key and unparsable JSON both end in CorridorSearchSort.default.
        return sharedPreferences.getString(PREF_KEY, null)?.let {
            try {
                sortTypeAdapter.fromJson(it)
            } catch (ignored: Exception) {
                null
            }
        } ?: CorridorSearchSort.default
    }

    fun updateSortType(sortType: CorridorSearchSort) {
        setSortType(sortType)
    }

    /**
     * Updates the cached value and notifies stream subscribers, then saves asynchronously through
     * the preferences editor's apply.
     */
    private fun setSortType(newSortType: CorridorSearchSort) {
        sortType = newSortType
        sortTypeSubject.onNext(newSortType)
        persistSortType(newSortType)
    }

    /**
     * Stored as Moshi JSON so loadSortType can decode it with the same adapter.
     */
    private fun persistSortType(sort: CorridorSearchSort) {
        sharedPreferences.edit().putString(PREF_KEY, sortTypeAdapter.toJson(sort)).apply()
    }

    companion object {

        private const val PREF_KEY = "corridor_search_sort"

    }
}
