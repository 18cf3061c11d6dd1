package app.di3

import app.route.state2.NavigationScreenState
import app.route.state2.StateStackStore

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

    fun onMyPositionClick() {
        val injector = screenInjector
        if (injector != null) {
            injector.inject(stateStackStore.topState as? NavigationScreenState.SelectingRoute)
        } else {
            mapView.resumeFollowing()
        }
    }
}
