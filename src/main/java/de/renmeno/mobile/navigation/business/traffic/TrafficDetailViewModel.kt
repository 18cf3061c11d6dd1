/*
 * Specializes the shared known-location detail view model for traffic items. The constructor
 * passes the parent the traffic detail state class, TrafficItem as data class, the traffic items
 * view model as base POI manager and the traffic POI manager type. It keeps the traffic
 * preferences for itself, only to write a traffic override.
 */
package de.renmeno.mobile.navigation.business.traffic

import analytics.tracking.WaypointActionListener
import app.corridor2.CorridorSearchViewModel2
import app.favorites2.FavoriteRepository
import app.filter.MapSearchAreaPublisher
import app.home.HomeFavoriteViewModel
import app.poi.PoiListViewModel
import app.poi2.PoiManagerType
import app.poi2.PoiMapLifecycleManager
import io.reactivex.rxjava3.core.Single
import app.route.state2.NavigationScreenState
import app.route.state2.StateStackStore
import app.traffic.TrafficItem
import app.traffic.TrafficItemsViewModel
import de.renmeno.mobile.navigation.ui.shared.KnownLocationDetailViewModel
import navigation.tunnel.RoutingRepository
import settings.traffic.TrafficPreferences

/**
 * Every collaborator except the traffic preferences goes straight to the parent constructor.
 */
class TrafficDetailViewModel(
    private val trafficSettingsRepository: TrafficPreferences,
    appStateManager: StateStackStore,
    favoriteRepository: FavoriteRepository,
    trafficPoiManager: TrafficItemsViewModel,
    corridorPoiManager: CorridorSearchViewModel2,
    homeFavoritePoiManager: HomeFavoriteViewModel,
    staticPoiManager: PoiListViewModel,
    routingRepository: RoutingRepository,
    poiMapLifecycleManager: PoiMapLifecycleManager,
    searchAreaPublisher: MapSearchAreaPublisher,
) : KnownLocationDetailViewModel<TrafficItem>(
    appStateManager = appStateManager,
    stateClass = NavigationScreenState.TrafficDetail::class,
    dataClass = TrafficItem::class,
    favoriteRepository = favoriteRepository,
    basePoiMapManager = trafficPoiManager,
    corridorPoiManager = corridorPoiManager,
    homeFavoritePoiManager = homeFavoritePoiManager,
    staticPoiManager = staticPoiManager,
    routingRepository = routingRepository,
    poiMapLifecycleManager = poiMapLifecycleManager,
    searchAreaPublisher = searchAreaPublisher,
    poiManagerType = PoiManagerType.TrafficPoi
) {

    override fun fetchPoiById(permaLink: String): Single<TrafficItem> {
        throw NotImplementedError("method not implemented")
    }

    /**
     * Returns null on each access, so this screen supplies no waypoint action listener.
     */
    override val routingUi: WaypointActionListener?
        get() = null

    fun setTrafficEnabled(enabled: Boolean) {
        // Writes the override setting rather than the plain traffic-enabled flag that
        // SettingsViewModel sets, and posts no LiveData here.
        trafficSettingsRepository.setTrafficOverride(enabled)
    }
}
