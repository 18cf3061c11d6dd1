/*
 * Drives the detail view for one charging point of interest on top of the shared known-location
 * detail logic. Here that logic is set up with the charging state class, the charging item class
 * and the charging manager type. Each handled state publishes the selected tab entry through
 * poiLiveData. Details are loaded from the charging repository by id, and a permalink is turned
 * into an item by first looking up its id.
 */
package de.renmeno.mobile.navigation.business.charging

import androidx.lifecycle.MutableLiveData
import app.route.state2.NavigationScreenState.ChargingPoiDetail2 as ChargingPoiDetail
import app.route.state2.StateStackStore as AppStateManager
import app.charging2.ChargingPoiItem
import app.route.state2.NavigationScreenState.PoiDetailBase
import app.charging2.ChargingPoiRepository
import charging.viewmodels.ChargingPoiMapViewModel as ChargingPoiViewModel
import app.corridor2.CorridorSearchViewModel2 as CorridorSearchViewModel
import de.renmeno.mobile.navigation.ui.shared.KnownLocationDetailViewModel
import de.renmeno.mobile.navigation_shared.ui.locationData.address.Address
import de.renmeno.mobile.navigation_shared.util.location.LocationWrapper
import app.favorites2.FavoriteRepository
import app.home.HomeFavoriteViewModel
import app.imx.ImxIdRepository
import app.location.LocationItem
import app.poi.PoiListViewModel
import app.poi2.PoiManagerType
import app.poi2.PoiMapLifecycleManager
import navigation.tunnel.RoutingRepository as ApplicationRoutingRepository
import app.filter.MapSearchAreaPublisher
import analytics.tracking.WaypointActionListener
import io.reactivex.rxjava3.core.Single
import java.util.Optional

/**
 * [PoiDetailBaseViewModel] to render properties of a charging poi
 */
class ChargingPoiDetailViewModel(
    private val chargingRepository: ChargingPoiRepository,
    private val permalinkRepository: ImxIdRepository,
    appStateManager: AppStateManager,
    favoriteRepository: FavoriteRepository,
    chargingPoiManager: ChargingPoiViewModel,
    corridorPoiManager: CorridorSearchViewModel,
    homeFavoritePoiManager: HomeFavoriteViewModel,
    staticPoiManager: PoiListViewModel,
    routingRepository: ApplicationRoutingRepository,
    poiMapLifecycleManager: PoiMapLifecycleManager,
    searchAreaPublisher: MapSearchAreaPublisher,
) : KnownLocationDetailViewModel<ChargingPoiItem>(
    appStateManager = appStateManager,
    stateClass = ChargingPoiDetail::class,
    dataClass = ChargingPoiItem::class,
    favoriteRepository = favoriteRepository,
    basePoiMapManager = chargingPoiManager,
    corridorPoiManager = corridorPoiManager,
    homeFavoritePoiManager = homeFavoritePoiManager,
    staticPoiManager = staticPoiManager,
    routingRepository = routingRepository,
    poiMapLifecycleManager = poiMapLifecycleManager,
    searchAreaPublisher = searchAreaPublisher,
    poiManagerType = PoiManagerType.ChargingPoi
) {

    /**
     * Holds the charging item selected in the latest handled state, or an empty Optional when no
     * tab entry is selected.
     */
    val poiLiveData = MutableLiveData<Optional<ChargingPoiItem>>()

    override fun handleState(state: PoiDetailBase) {
        super.handleState(state)
        // Runs after the base handling. setValue must be called on the main thread. A selected
        // entry that is not a ChargingPoiItem makes the cast throw.
        poiLiveData.setValue(Optional.ofNullable(state.tabIndex.firstOrNull { it.selected } as ChargingPoiItem?))
    }

    override fun toLocationSingle(location: LocationItem): Single<ChargingPoiItem> {
        // The cast throws for any LocationItem that is not a ChargingPoiItem.
        return loadChargingPoi(location as ChargingPoiItem)
    }

    fun loadChargingPoi(location: ChargingPoiItem): Single<ChargingPoiItem> {
        // Fetches fresh details by the location's id. The merged item then passes through
        // withRoutingDistance together with the original location.
        return chargingRepository.loadChargingPoiDetails(location.id).map {
            // keeps the custom name, favorite state and distance of the given location
            it.copy(
                customName = location.customName,
                isFavorited = location.isFavorited,
                distanceInfo = location.distanceInfo
            )
        }.withRoutingDistance(location)
    }

    /**
     * Returns null, so this view model supplies no waypoint action listener.
     */
    override val routingUi: WaypointActionListener?
        get() = null

    override fun fetchPoiById(permaLink: String): Single<ChargingPoiItem> {
        // Only the id comes from the lookup: the first doc's guid, or an empty string when there
        // are no docs. Location, address and name are fixed empty values. The item is marked
        // selected and cast back to ChargingPoiItem.
        return permalinkRepository.fetchImxId(permaLink)
            .map { imxIdResponse ->
                ChargingPoiItem(
                    id = imxIdResponse.response.docs.firstOrNull()?.guid ?: "",
                    location = LocationWrapper(0.0, 0.0),
                    addressInfo = Address(),
                    name = "",
                ).asSelected(true) as ChargingPoiItem
            }
    }

}
