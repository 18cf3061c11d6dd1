/*
 * Lists charging points near the car's current location and supplies PoiListScreen with its title,
 * empty text, row builder and items flow. Each location emitted by locationManager triggers a
 * repository load. The results are sorted by distance, cut to at most 50 and wrapped as Loaded.
 * Loading comes first, and any failure ends the flow with a Failed state.
 */
package auto.charging

import androidx.car.app.CarContext
import androidx.car.app.model.Row
import de.renmeno.mobile.navigation.R
import app.auto.row.createChargerRow
import app.camera.AutoGestureHandler
import app.car.toErrorState
import app.charging2.ChargingPoiItem
import app.charging2.ChargingPoiRepository
import app.utils.boundingBoxAround
import async.state.Failed
import async.state.Loadable
import async.state.Loaded
import async.state.Loading
import de.renmeno.mobile.navigation_auto.service.AutoSession
import de.renmeno.mobile.navigation_shared.logic.charging.ChargingPoi
import provider.InstanceProvider
import distance.DistanceBaseLocation
import io.AndroidAutoRouteManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.reactive.asFlow
import kotlinx.coroutines.rx3.await
import location.LocationManager2
import poilist.PoiListScreen
import app.location.LocationItem
import ui.text.resText

class ChargingScreen(
    carContext: CarContext,
    screenComponentProvider: InstanceProvider,
    androidAutoRouteManager: AndroidAutoRouteManager,
    mapInteractionHandler: AutoGestureHandler,
    session: AutoSession,
    private val locationManager: LocationManager2,
    private val chargingRepository: ChargingPoiRepository
) :
    PoiListScreen(
        carContext,
        screenComponentProvider,
        session,
        mapInteractionHandler,
        androidAutoRouteManager
    ) {
    private val titleFlow = MutableStateFlow(carContext.getString(R.string.car_bookmarks_charging_title))

    override fun getTitleFlow() = titleFlow

    override val emptyDescription = resText(R.string.gasStations_empty_description_full)

    /**
     * Every item must be a ChargingPoiItem; any other LocationItem throws ClassCastException.
     */
    override fun buildRow(item: LocationItem): Row.Builder = (item as ChargingPoiItem).createChargerRow(carContext)

    /**
     * Create screen flow for a plain data flow of items: for each location the charging points
     * within a 5 km box are loaded, sorted by distance, and at most the closest 50 are kept.
     */
    override fun getItemsFlow(): Flow<Loadable<List<ChargingPoiItem>>> =
        locationManager
            .currentLocation().toFlowable()
            .asFlow()
            .map { location ->
                val chargingPois = chargingRepository
                    .loadChargingPoisInBounds(location!!.boundingBoxAround(5000.0, 5000.0))
                    .await()
                // The awaited load suspends this step, so a newer location is handled only after
                // the current load finishes. A null location throws at !! and becomes Failed. The
                // cap keeps 30 items as 30, cuts 80 to the first 50, and turns an empty list into
                // an empty Loaded.
                chargingPois.map {
                    // Distance comes from locationManager, not from the location passed in. Items
                    // with a null distance sort first, because sortedBy ranks null lowest.
                    it.toDetails(DistanceBaseLocation.fromLocationManager(locationManager))
                }
                    .sortedBy { it.distanceInfo?.linearDistance }
            }
            .map<List<ChargingPoiItem>, Loadable<List<ChargingPoiItem>>> { list ->
                Loaded(list.subList(0, 50.coerceAtMost(list.size)))
            }
            .onStart { emit(Loading()) }
            .catch { e -> emit(Failed(e.toErrorState())) }
}
