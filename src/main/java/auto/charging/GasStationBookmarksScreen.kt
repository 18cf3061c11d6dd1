/*
 * Shows a car-screen list of gas stations near the current location, sorted by price or by
 * distance, with a header action that switches the sort. getItemsFlow combines location updates,
 * distinct filter settings and the sort state. GasStationsFlow handles each combination: it sets
 * the title, loads stations around the location, converts and sorts them. LimitedListFlow then
 * caps the list and wraps it as Loaded. sortOrderState is written by the toggle and read by both
 * the header and the combined flow, while titleState is written inside the flow and exposed
 * through getTitleFlow.
 */
package auto.charging

import androidx.car.app.CarContext
import androidx.car.app.model.Action
import androidx.car.app.model.Row
import app.auto.row.createGasStationRow
import app.camera.AutoGestureHandler
import app.car.toErrorState
import app.car.toCarIcon
import app.gasstation.GasStationItem
import app.gasstation.GasStationRepository
import app.gasstation.filter.GasStationFilterLocalDataSource
import app.gasstation.filter.GasStationFilterRepository
import app.gasstation.filter.GasStationFilterSettings
import gasstation.GasStationSortType
import app.geo.LatLon
import app.location.LocationItem
import app.res.DrawableIds
import app.resources.StringResources
import app.utils.boundingBoxAround
import async.state.Failed
import async.state.Loadable
import async.state.Loaded
import async.state.Loading
import de.renmeno.mobile.navigation_auto.service.AutoSession
import de.renmeno.mobile.navigation_shared.logic.gasStation.model.GasStation
import distance.DistanceBaseLocation
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.reactive.asFlow
import kotlinx.coroutines.rx3.asFlow
import kotlinx.coroutines.rx3.await
import location.LocationManager2
import poilist.PoiListScreen
import provider.InstanceProvider
import io.AndroidAutoRouteManager

class GasStationBookmarksScreen(
    carContext: CarContext,
    screenComponentProvider: InstanceProvider,
    androidAutoRouteManager: AndroidAutoRouteManager,
    session: AutoSession,
    mapInteractionHandler: AutoGestureHandler,
    private val locationManager: LocationManager2,
    private val gasStationFilterRepository: GasStationFilterRepository,
    private val gasStationRepository: GasStationRepository,
    private val gasStationFilterSettingLocalDataSource: GasStationFilterLocalDataSource,
) : PoiListScreen(carContext, screenComponentProvider, session, mapInteractionHandler, androidAutoRouteManager) {

    // Current sort order, initialized from the stored setting.
    private val sortOrderState: MutableStateFlow<GasStationSortType> =
        MutableStateFlow(gasStationFilterSettingLocalDataSource.loadFuelSort())

    /**
     * Holds the bare title until the first combined emission replaces it with the title plus the
     * selected fuel type.
     */
    private val titleState = MutableStateFlow(carContext.getString(StringResources.car_bookmarks_gasStations_title))

    /**
     * Persists the new sort type before publishing it. Setting sortOrderState makes combine emit
     * again, which reruns the whole load and sort. For example, PRICE becomes DISTANCE.
     */
    private fun toggleSortOrder(sortType: GasStationSortType) {
        val newSortType = when (sortType) {
            GasStationSortType.PRICE -> GasStationSortType.DISTANCE
            GasStationSortType.DISTANCE -> GasStationSortType.PRICE
        }
        gasStationFilterSettingLocalDataSource.saveFuelSort(newSortType)
        sortOrderState.value = newSortType
    }

    /**
     * The cast means the list may only hold GasStationItem instances, otherwise a
     * ClassCastException is thrown.
     */
    override fun buildRow(item: LocationItem): Row.Builder = createRowFor(item as GasStationItem)

    override val headerAction: Action
        get() {
        // The sort type is read once here, so the click listener toggles from the value that was
        // current when the action was built.
        val sortOrder = sortOrderState.value
        return Action.Builder()
            .setOnClickListener { toggleSortOrder(sortOrder) }
            .setIcon(DrawableIds.ic_sort.toCarIcon(carContext))
            .setTitle(carContext.getString(sortOrder.titleResId()))
            .setFlags(Action.FLAG_IS_PERSISTENT)
            .build()
    }

    override fun getItemsFlow(): Flow<Loadable<List<GasStationItem>>> {
        val locationFlow = locationManager.locationUpdates().asFlow()
        val gasStationSettingsFlow = gasStationFilterRepository.getDistinctSettings().asFlow()
        // combine emits only after every source has emitted once. Until a location arrives, only
        // Loading is shown. Equal repeated settings are dropped, but each new location triggers a
        // new load.
        val triples = combine(locationFlow, gasStationSettingsFlow.distinctUntilChanged(), sortOrderState, ::Triple)
        // catch sits after onStart, so a failure anywhere upstream becomes a single Failed
        // emission and the flow then ends.
        return LimitedListFlow(GasStationsFlow(triples))
            .onStart { emit(Loading()) }
            .catch { emit(Failed(it.toErrorState())) }
    }

    override fun getTitleFlow(): MutableStateFlow<String> = titleState

    fun createRowFor(item: GasStationItem): Row.Builder = item.createGasStationRow(carContext)

    /**
     * compareValues orders null before any non-null value. With DISTANCE, items lacking distance
     * info therefore come first. With PRICE, prices 150, null and 140 sort as 140, 150, null.
     * Arguments that are not GasStationItem throw ClassCastException.
     */
    class PriceDistanceComparator(private val sortType: GasStationSortType) : Comparator<Any> {
        override fun compare(o1: Any?, o2: Any?) = compareValues(
            when (sortType) {
                // A station without a price gets Int.MAX_VALUE and sorts after all priced ones.
                GasStationSortType.PRICE -> (o1 as GasStationItem).gasStationPriceData?.value ?: Int.MAX_VALUE
                GasStationSortType.DISTANCE -> (o1 as GasStationItem).distanceInfo?.linearDistance
            },
            when (sortType) {
                GasStationSortType.PRICE -> (o2 as GasStationItem).gasStationPriceData?.value ?: Int.MAX_VALUE
                GasStationSortType.DISTANCE -> (o2 as GasStationItem).distanceInfo?.linearDistance
            },
        )
    }


    inner class GasStationsFlow(
        private val prefetchFlow: Flow<Triple<LatLon?, GasStationFilterSettings, GasStationSortType>>,
    ) : Flow<List<GasStationItem>> {
        override suspend fun collect(collector: FlowCollector<List<GasStationItem>>) {
            prefetchFlow.collect { (location, settings, sortOrder) ->
                // Show the selected fuel type in the title
                val title = String.format(
                    "%s (%s)",
                    carContext.getString(StringResources.car_bookmarks_gasStations_title),
                    settings.selectedFuelType.displayName(context = carContext),
                )
                // The title is updated before loading, so it shows the fuel type even if the load
                // then fails.
                titleState.update { title }

                // Load gas stations around the current location
                val locations = gasStationRepository.loadGasStationList(location!!.boundingBoxAround(5000.0, 5000.0), settings.selectedFuelType).await()
                val items = locations.map {
                    // Every station is stamped with the selected fuel type and marked as not
                    // favorited, so all rows are built the same way.
                    it.toStationDetails(DistanceBaseLocation.fromLocationManager(locationManager), false, settings.selectedFuelType)
                }

                // sortedWith is stable, so stations that compare equal keep the order the
                // repository returned them in.
                val sorted = items.sortedWith(PriceDistanceComparator(sortOrder))
                collector.emit(sorted)
            }
        }
    }

    inner class LimitedListFlow(
        private val wrapped: Flow<List<GasStationItem>>,
    ) : Flow<Loadable<List<GasStationItem>>> {
        override suspend fun collect(collector: FlowCollector<Loadable<List<GasStationItem>>>) {
            wrapped.collect { list ->
                list.size.toString()
                // Caps the list at 50 entries. With 73 stations the first 50 are kept, with 12 all
                // are kept, and an empty list gives an empty Loaded.
                val loadable = Loaded(list.subList(0, 50.coerceAtMost(list.size)))
                collector.emit(loadable)
            }
        }
    }
}
