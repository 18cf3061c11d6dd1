/*
 * Shows the driver's favorite gas stations on Android Auto, enriched with live details for the
 * fuel type selected in the gas station filter. Each distinct filter setting restarts the
 * pipeline. Favorites of gas station type are converted, grouped by category and sent to the
 * repository for details. The details are then merged back into the favorite order. The screen
 * receives Loading first, then one Loaded list; if the detail load fails, the favorites are shown
 * as converted from the favorites alone.
 */
package app.auto.favorites

import androidx.car.app.CarContext
import androidx.car.app.model.Row
import app.auto.row.createGasStationRow
import app.camera.AutoGestureHandler
import app.favorites2.FavoriteRepository
import app.gasstation.GasStationItem
import app.gasstation.GasStationRepository
import app.gasstation.filter.GasStationFilterRepository
import app.utils.logError
import async.state.Loadable
import async.state.Loaded
import async.state.Loading
import auto.screens2.RouteListScreen
import couchbase.favorites.FavoriteType
import de.renmeno.mobile.navigation_auto.service.AutoSession
import de.renmeno.mobile.navigation_shared.logic.couchbase.datasources.CouchbaseFavorite
import distance.DistanceBaseLocation
import io.AndroidAutoRouteManager
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.reactive.asFlow
import kotlinx.coroutines.rx3.asFlow
import location.LocationManager2
import provider.InstanceProvider
import app.resources.StringResources
import io.reactivex.rxjava3.core.Flowable

/**
 * Route list screen whose items come from createItemsFlow and whose rows come from createRow; the
 * base class receives the favorite list that is passed in.
 */
class GasStationFavoritesScreen(
    carContext: CarContext,
    screenComponentProvider: InstanceProvider,
    favoriteRepository: FavoriteRepository,
    androidAutoRouteManager: AndroidAutoRouteManager,
    session: AutoSession,
    mapInteractionHandler: AutoGestureHandler,
    private val locationManager: LocationManager2,
    private val gasStationFilterRepository: GasStationFilterRepository,
    private val gasStationRepository: GasStationRepository,
) : RouteListScreen<GasStationItem>(
        carContext,
        screenComponentProvider,
        favoriteRepository,
        session,
        mapInteractionHandler,
        androidAutoRouteManager,
) {

    override fun getTitleRes() = StringResources.car_bookmarks_gasStations_title


    /**
     * transformLatest cancels a detail load that is still running when a new distinct filter
     * setting arrives, so only the latest fuel type reaches the screen.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    override fun createItemsFlow(favorites: List<CouchbaseFavorite>): Flow<Loadable<List<GasStationItem>>> =
        gasStationFilterRepository.getDistinctSettings().asFlow().transformLatest { filterSettings ->
            val gasStations = favorites
                .filter { it.type == FavoriteType.GAS_STATION }
                .mapNotNull { GasStationItem.fromFavorite(it, filterSettings.selectedFuelType) }

            // Stations with a category get their details loaded; without any, an empty list is emitted
            val autoDispatch = if (gasStations.isNotEmpty()) {
                // Example: A and B in category X, C with no category gives [(X, [A.id, B.id])]; C
                // is not requested but still appears unchanged in the result, and the !! cannot
                // throw after the null filter.
                val idsPerBrand = gasStations
                    .filterNot { it.gasStationCategory == null }
                    .groupBy { it.gasStationCategory }
                    .map { (gasStationCategory, list) ->
                        Pair(gasStationCategory!!, list.map { it.id })
                    }
                gasStationRepository.loadGasStationDetails(idsPerBrand)
                    .map { gasStationDetails ->
                        val mapped = gasStationDetails.pois.map {
                            // The distance reference is read from the location manager when each
                            // detail result is mapped, so distances reflect the location at that
                            // moment.
                            it.toStationDetails(
                                DistanceBaseLocation.fromLocationManager(locationManager),
                                true,
                                filterSettings.selectedFuelType,
                            )
                        }
                        // The output keeps the favorites' order; a station with no matching detail
                        // keeps its favorite version, and the favorite's custom name always
                        // overrides the loaded one.
                        gasStations.map {
                            val mappedStation = mapped
                                .firstOrNull { mapped -> mapped.id == it.id }
                            (mappedStation ?: it).copy(customName = it.customName)
                        }
                    }.toFlowable()
            } else {
                // A single empty list is emitted, which becomes Loaded(empty) rather than staying
                // in Loading.
                Flowable.just(listOf())
            }

            // onStart sits inside each restart, so every filter change shows Loading again before
            // the new result.
            emitAll(
                autoDispatch
                    .asFlow()
                    .catch {
                        // The error is only logged; the unenriched stations are emitted instead
                        // and wrapped in Loaded like a normal result.
                        it.logError()
                        emit(gasStations)
                    }
                    .map { Loaded(it) }
                    .onStart { emit(Loading()) }
            )
        }




    override fun createRow(item: GasStationItem): Row.Builder =
         item.createGasStationRow(carContext)
}
