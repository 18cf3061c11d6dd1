/*
 * Loads TorsaVelItem details for a chosen location by fetching the detail record from
 * TorsaVelRepository and converting it with the application context and Moshi. The distance info,
 * favourite flag and custom name are taken from the LocationItem that started the load, not from
 * the fetched record. After the base class handles each state, its route mode is also pushed into
 * detailLiveData.
 */
package de.renmeno.mobile.navigation.business.camping.torsaVel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import app.route.state2.NavigationScreenState as Navigation
import app.location.LocationItem
import app.route.state2.StateStackStore
import camping.TorsaVelRepository
import app.camping.search.CampingSearchPresenter
import com.squareup.moshi.Moshi
import app.corridor2.CorridorSearchViewModel2
import de.renmeno.mobile.navigation.ui.shared.KnownLocationDetailViewModel
import app.favorites2.FavoriteRepository
import app.home.HomeFavoriteViewModel
import io.reactivex.rxjava3.core.Single
import java.util.Optional
import camping.pitch.TorsaVelItem
import app.poi2.PoiManagerType
import app.poi2.PoiMapLifecycleManager
import navigation.tunnel.RoutingRepository
import app.filter.MapSearchAreaPublisher
import app.poi.PoiListViewModel
import analytics.tracking.WaypointActionListener

/**
 * Detail screen for a camping pitch under the TorsaVelDetail2 state. The base class does the
 * shared work; this class adds loading the pitch details and exposing the route mode.
 */
class TorsaVelDetailViewModel(
    private val torsaVelRepository: TorsaVelRepository,
    private val app: Application,
    private val moshi: Moshi,
    appStateManager: StateStackStore,
    favoriteRepository: FavoriteRepository,
    campingPoiManager: CampingSearchPresenter,
    corridorPoiManager: CorridorSearchViewModel2,
    homeFavoritePoiManager: HomeFavoriteViewModel,
    staticPoiManager: PoiListViewModel,
    routingRepository: RoutingRepository,
    poiMapLifecycleManager: PoiMapLifecycleManager,
    mapSearchAreaPublisher: MapSearchAreaPublisher
) : KnownLocationDetailViewModel<TorsaVelItem>(
    appStateManager = appStateManager,
    stateClass = Navigation.TorsaVelDetail2::class,
    dataClass = TorsaVelItem::class,
    favoriteRepository = favoriteRepository,
    basePoiMapManager = campingPoiManager,
    corridorPoiManager = corridorPoiManager,
    homeFavoritePoiManager = homeFavoritePoiManager,
    staticPoiManager = staticPoiManager,
    routingRepository = routingRepository,
    poiMapLifecycleManager = poiMapLifecycleManager,
    searchAreaPublisher = mapSearchAreaPublisher,
    poiManagerType = PoiManagerType.CampingPoi
) {

    /**
     * An error from getTorsaVelDetails2 skips the conversion and reaches subscribers as is;
     * withRoutingDistance is applied to the converted item using the same location.
     */
    override fun toLocationSingle(location: LocationItem): Single<TorsaVelItem> {
        return torsaVelRepository.getTorsaVelDetails2(location.id)
                .map { detail ->
                    detail.toTorsaVel(
                        context = app,
                        moshi = moshi,
                        distanceInfo = location.distanceInfo,
                        isFavorited = location.isFavorited,
                        customName = location.customName
                    )
                }.withRoutingDistance(location)
    }

    override fun fetchPoiById(permaLink: String): Single<TorsaVelItem> {
        throw NotImplementedError("method not implemented")
    }

    /**
     * Declared as a getter with no backing field, so every read yields null.
     */
    override val routingUi: WaypointActionListener?
        get() = null

    /**
     * Wraps the route mode in Optional so an absent mode is still delivered as a value: a null
     * routeMode becomes Optional.empty().
     */
    val detailLiveData = MutableLiveData<Optional<*>>()

    override fun applyState(state: Navigation.PoiDetailBase) {
        // super runs first, so the base class has applied the state before detailLiveData
        // observers see the new route mode.
        super.applyState(state)
        detailLiveData.value = Optional.ofNullable(state.routeMode)
    }
}
