/*
 * Lists the user's favorite charging stations in the car UI and refreshes each one with live
 * charger data from the repository. The base screen passes favorites to createItemsFlow and
 * renders each item through createRow. The flow always emits Loading first, then one Loaded list
 * per repository emission, sorted by straight-line distance. If the load fails, the stored
 * favorite data is shown instead, so the list never ends in an error.
 */
package app.auto.favorites

import androidx.car.app.CarContext
import androidx.car.app.model.Row
import app.camera.AutoGestureHandler
import app.auto.row.createChargerRow
import app.charging2.ChargingPoiItem
import app.charging2.ChargingPoiRepository
import app.favorites2.FavoriteRepository
import de.renmeno.mobile.navigation.R
import app.utils.logError
import async.state.Loadable as AsyncState
import async.state.Loaded
import async.state.Loading
import auto.screens2.RouteListScreen
import couchbase.favorites.FavoriteType
import de.renmeno.mobile.navigation_auto.service.AutoSession
import de.renmeno.mobile.navigation_shared.logic.couchbase.datasources.CouchbaseFavorite
import provider.InstanceProvider
import distance.DistanceBaseLocation
import io.AndroidAutoRouteManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.reactive.asFlow
import location.LocationManager2

/**
 * Screen showing saved/favorite charging stations.
 *
 * Filters favorites for CHARGING_STATION type and fetches charger data.
 */
class ChargingStationsScreen(
    carContext: CarContext,
    screenComponentProvider: InstanceProvider,
    favoriteRepository: FavoriteRepository,
    androidAutoRouteManager: AndroidAutoRouteManager,
    session: AutoSession,
    mapInteractionHandler: AutoGestureHandler,
    private val chargingRepository: ChargingPoiRepository,
    private val locationManager: LocationManager2
) : RouteListScreen<ChargingPoiItem>(
    carContext,
    screenComponentProvider,
    favoriteRepository,
    session,
    mapInteractionHandler,
    androidAutoRouteManager
) {

    override fun getTitleRes(): Int = R.string.car_bookmarks_charging_title

    override fun createItemsFlow(favorites: List<CouchbaseFavorite>): Flow<AsyncState<List<ChargingPoiItem>>> {
        // Favorites of other types, and those for which fromFavorite returns null, are dropped.
        // The remaining stored items are the fallback for any charger the repository does not
        // return.
        val chargingStations = favorites
            .filter { it.type == FavoriteType.CHARGING_STATION }
            .mapNotNull { ChargingPoiItem.fromFavorite(it) }

        val chargingStationIds = chargingStations.map { it.id }

        // With no ids there is nothing to fetch, so the location lookup and the repository call
        // are skipped.
        val flow: Flow<AsyncState<List<ChargingPoiItem>>> = if (chargingStationIds.isEmpty()) {
            flowOf(Loaded(emptyList()))
        } else {
            // Taken once when the flow is built, so the distances reflect the position at that
            // moment.
            val distanceBaseLocation = DistanceBaseLocation.fromLocationManager(locationManager)

            chargingRepository.loadChargingPoisForIds(
                chargingStationIds,
                distanceBaseLocation,
            ).toFlowable()
                .asFlow()
                .catch {
                    // Any error is logged and replaced by an empty result. The mapping below then
                    // falls back to the stored items for every entry instead of ending the flow.
                    it.logError()
                    emit(emptyList())
                }
                .mapLatest {
                    // Prefer the fetched charger data but keep the user's custom name
                    Loaded(chargingStations.map { chargingPoiItem ->
                        val freshCharger = it.find { charger ->
                            charger.id == chargingPoiItem.id
                        } ?: chargingPoiItem

                        // The custom name always comes from the stored favorite. Example: a
                        // fetched charger with a stored customName of "Home" keeps its fresh data
                        // but shows "Home". sortedBy puts entries with a null linearDistance
                        // first.
                        freshCharger.copy(customName = chargingPoiItem.customName)
                    }.sortedBy { it.distanceInfo?.linearDistance })
                }
        }

        // This covers both branches, so even an empty favorites list emits Loading before
        // Loaded(emptyList()).
        return flow.onStart {
            emit(value = Loading())
        }
    }

    override fun createRow(item: ChargingPoiItem): Row.Builder {
        return item.createChargerRow(carContext)
    }
}
