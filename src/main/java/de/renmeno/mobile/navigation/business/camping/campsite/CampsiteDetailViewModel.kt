/*
 * Loads and presents the detail of one campsite for the detail screen. toLocationSingle fetches
 * the full record by id through loadCampsiteDetail, turns it into a CampsiteItem, keeps the list
 * item's distance, favorite flag and custom name, and then adds the routing distance. Screen-state
 * changes come in through handleState or applyState. Both cast the state to CampsiteDetail2, let
 * the base class handle it first, and then publish the state's route mode on detailLiveData.
 */
package de.renmeno.mobile.navigation.business.camping.campsite

import android.app.Application
import androidx.lifecycle.MutableLiveData
import app.camping.search.CampingSearchPresenter
import app.corridor2.CorridorSearchViewModel2
import app.filter.MapSearchAreaPublisher
import app.home.HomeFavoriteViewModel
import app.location.LocationItem
import app.poi.PoiListViewModel
import app.poi2.PoiManagerType
import app.poi2.PoiMapLifecycleManager
import app.route.state2.NavigationScreenState
import app.route.state2.StateStackStore
import camping2.CampsiteItem
import de.renmeno.mobile.navigation.ui.shared.KnownLocationDetailViewModel
import campsitedata.CampsiteRepository
import navigation.tunnel.RoutingRepository
import com.squareup.moshi.Moshi
import app.favorites2.FavoriteRepository
import java.util.Optional
import analytics.tracking.WaypointActionListener

/**
 * The base class receives the CampsiteDetail2 state class, the CampsiteItem class and
 * PoiManagerType.CampingPoi, together with the shared managers and repositories.
 */
class CampsiteDetailViewModel(
        private val campsiteRepository: CampsiteRepository,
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
) : KnownLocationDetailViewModel<CampsiteItem>(
        appStateManager,
        NavigationScreenState.CampsiteDetail2::class,
        CampsiteItem::class,
        favoriteRepository,
        campingPoiManager,
        corridorPoiManager,
        homeFavoritePoiManager,
        staticPoiManager,
        routingRepository,
        poiMapLifecycleManager,
        mapSearchAreaPublisher,
        PoiManagerType.CampingPoi
) {
    /**
     * Holds the current state's route mode wrapped in an Optional, so a null route mode arrives as
     * Optional.empty() instead of a null value.
     */
    val detailLiveData: MutableLiveData<Optional<*>> = MutableLiveData()

    /**
     * The cast requires a CampsiteItem; any other LocationItem subtype throws ClassCastException.
     */
    override fun toLocationSingle(location: LocationItem): io.reactivex.rxjava3.core.Single<CampsiteItem> {
        return loadCampsiteDetail(location as CampsiteItem)
    }

    /**
     * The argument is cast to CampsiteDetail2, so overload resolution picks the more specific
     * handleState below instead of recursing here; a different PoiDetailBase subtype throws
     * ClassCastException.
     */
    override fun handleState(state: NavigationScreenState.PoiDetailBase) {
        handleState(state as NavigationScreenState.CampsiteDetail2)
    }

    /**
     * Applying a state does the same work as handling one.
     */
    override fun applyState(state: NavigationScreenState.PoiDetailBase) {
        handleState(state as NavigationScreenState.CampsiteDetail2)
    }

    /**
     * The fetched record is looked up only by location.id. Distance info, favorite flag and custom
     * name come from the passed item, not from the fetched record.
     */
    fun loadCampsiteDetail(location: CampsiteItem): io.reactivex.rxjava3.core.Single<CampsiteItem> {
        return campsiteRepository.getCampsiteDetail(location.id)
                .map { campsiteFromEs ->
                    campsiteFromEs.toPoi(
                        app,
                        moshi,
                            location.distanceInfo,
                            location.isFavorited,
                            location.customName
                    )
                }
                .withRoutingDistance(location)
    }

    /**
     * super.handleState runs before the route mode is published, so observers of detailLiveData
     * see it after the base class has processed the state.
     */
    fun handleState(state: NavigationScreenState.CampsiteDetail2) {
        super.handleState(state)

        // setValue is LiveData's main-thread setter, so this method must be called on the main
        // thread.
        detailLiveData.setValue(Optional.ofNullable(state.routeMode))
    }


    override val routingUi: WaypointActionListener? get() = null

    override fun fetchPoiById(permaLink: String): io.reactivex.rxjava3.core.Single<CampsiteItem> =
        throw NotImplementedError("method not implemented")
}
