package app.di3

import app.route.state2.NavigationScreenState
import app.route.state2.RouteAction
import app.route.state2.StateStackStore
import de.renmeno.mobile.maputils.MapView2

/**
 * Handles the map controls. The coordinator of the current sheet applies its [ScreenInjector];
 * the my-position button then runs it on the top state, or follows the user when none is applied.
 */
open class MapControlsEventsHandler(
    private val stateStackStore: StateStackStore,
    private val mapView: NavigationMapView,
) {
    private var screenInjector: ScreenInjector? = null

    /**
     * `null` goes back to plain following.
     */
    fun applyScreenInjector(injector: ScreenInjector?) {
        screenInjector = injector
    }

    /** The routes, favorites and sheet header (search) buttons of the map ask the state machine. */
    val onRoutesClick: () -> Unit = { stateStackStore.dispatch(RouteAction.OpenRoute()) }
    val onFavoritesClick: () -> Unit = { stateStackStore.dispatch(RouteAction.OpenFavorites) }
    val onSearchClick: () -> Unit = { stateStackStore.dispatch(RouteAction.EditSearch()) }

    /** One zoom level closer, applied to the map at once; after the user moved the map, from the camera's zoom. */
    fun onZoomInClick() {
        val map = mapView as? MapView2 ?: return
        map.setZoom((map.getZoom() ?: map.currentMapState.zoom ?: return) + 1)
        map.updateMap(true)
    }

    fun onMyPositionClick() {
        val injector = screenInjector
        if (injector != null) {
            injector.inject(stateStackStore.topState as? NavigationScreenState.SelectingRoute)
        } else {
            mapView.resumeFollowing()
        }
    }
}
