/*
 * Specialises KnownLocationDetailViewModel for AdacPoiDetail2 states, AdacPoiItem locations and
 * the AdacPoi manager type. Each applied state is first handled by the base class, and then its
 * route mode is published through poiLiveData. Converting a LocationItem loads full details from
 * AdacPoiRepository and keeps the caller's custom name and distance info on the result. The result
 * is then passed through withRoutingDistance together with the original item.
 */
package de.renmeno.mobile.navigation.business.adacPoi

import androidx.lifecycle.MutableLiveData
import app.corridor2.CorridorSearchViewModel2
import app.favorites2.FavoriteRepository
import app.filter.MapSearchAreaPublisher
import app.home.HomeFavoriteViewModel
import app.poi.PoiListViewModel
import app.poi2.PoiManagerType
import app.poi2.PoiMapLifecycleManager
import io.reactivex.rxjava3.core.Single
import app.route.state2.NavigationScreenState.AdacPoiDetail2
import app.route.state2.NavigationScreenState.PoiDetailBase
import app.location.LocationItem
import app.route.state2.StateStackStore
import data.poi.AdacPoiRepository
import de.renmeno.mobile.navigation.ui.shared.KnownLocationDetailViewModel
import de.renmeno.mobile.navigation_shared.logic.adacPoi.AdacPoiItem
import java.util.Optional
import navigation.tunnel.RoutingRepository

class AdacPoiDetailViewModel(
    private val adacPoiRepository: AdacPoiRepository,
    appStateManager: StateStackStore,
    favoriteRepository: FavoriteRepository,
    adacPoiManager: AdacPoiManager,
    corridorPoiManager: CorridorSearchViewModel2,
    homeFavoritePoiManager: HomeFavoriteViewModel,
    staticPoiManager: PoiListViewModel,
    routingRepository: RoutingRepository,
    poiMapLifecycleManager: PoiMapLifecycleManager,
    mapSearchAreaPublisher: MapSearchAreaPublisher
) : KnownLocationDetailViewModel<AdacPoiItem>(
    appStateManager,
    AdacPoiDetail2::class,
    AdacPoiItem::class,
    favoriteRepository,
    adacPoiManager,
    corridorPoiManager,
    homeFavoritePoiManager,
    staticPoiManager,
    routingRepository,
    poiMapLifecycleManager,
    mapSearchAreaPublisher,
    PoiManagerType.AdacPoi
) {

    override fun fetchPoiById(permaLink: String): Single<AdacPoiItem> =
        throw NotImplementedError("method not implemented")
    /**
     * Holds the route mode of the last applied state, not a POI. An empty Optional stands for a
     * null route mode, while a null value means no state has been applied yet.
     */
    val poiLiveData: MutableLiveData<Optional<*>> = MutableLiveData<Optional<*>>()
    override val routingUi: Nothing? get() = null

    override fun applyState(newState: PoiDetailBase) {
        super.applyState(newState)
        // Setting value directly only works on the main thread, so applyState has to be called
        // there.
        poiLiveData.value = Optional.ofNullable(newState.routeMode)
    }

    /**
     * Any LocationItem that is not an AdacPoiItem throws ClassCastException here.
     */
    override fun toLocationSingle(location: LocationItem): Single<AdacPoiItem> = loadPoiDetail(location as AdacPoiItem)

    // Loads the full details and keeps the custom name and distance of the given item.
    fun loadPoiDetail(location: AdacPoiItem): Single<AdacPoiItem> =
        adacPoiRepository.getAdacPoiDetails2(location.id).map {
            // The fetched item is copied so it carries the caller's customName and distanceInfo,
            // replacing whatever the repository returned for those two fields.
            it.copy(
                customName = location.customName,
                distanceInfo = location.distanceInfo
            )
        }.withRoutingDistance(
            location
        )
}
