/*
 * Builds the table that picks a handler by the class of the state on top of the stack. Each call
 * makes new handler instances and hands the two dependencies only to the handlers that take them.
 */
package app.route.state2

import app.poi2.PoiSettingsRepository
import location.LocationManager2

/**
 * The [StateStackStore]'s handlers: for the class of the state on top of the stack, the reducer
 * that turns an action into the next stack. The app graph builds the store with this map.
 */
object ActionHandlers {
    /**
     * The settings repository goes into three handlers and the location manager into one; every
     * other handler is built without arguments.
     */
    fun create(
        poiSettingsRepository: PoiSettingsRepository,
        locationManager: LocationManager2
    ): Map<Class<*>, ActionHandler> {
        // This one instance serves the gas-station, charging and camping list states, so any state
        // it holds is shared by all three.
        val listReducer = route.reducer.RouteReducer(poiSettingsRepository)
        // Keys are exact classes, and each of the sixteen state classes appears once, so mapOf
        // drops no entry. A lookup with a subclass of a listed state finds nothing unless the
        // caller uses the listed class.
        return mapOf(
            NavigationScreenState.HomeState::class.java to app.search2.SearchStateReducer(poiSettingsRepository),
            NavigationScreenState.Search::class.java to app.reducer.navigation.RouteStateReducer(),
            NavigationScreenState.SearchResult::class.java to
                app.reducer.navigation.NavigationStateReducer(locationManager, poiSettingsRepository),
            NavigationScreenState.SearchEdit::class.java to app.reducer.navigation.SearchStateReducer(),
            NavigationScreenState.PoiLocationState::class.java to reducer.MapCenterReducer(),
            NavigationScreenState.CorridorSearch::class.java to telvivio.CorridorReducer(),
            NavigationScreenState.SelectingRoute::class.java to app.pager.RouteReducer(),
            NavigationScreenState.GasStationList::class.java to listReducer,
            NavigationScreenState.ChargingPoiList::class.java to listReducer,
            NavigationScreenState.CampingPoiList::class.java to listReducer,
            NavigationScreenState.GasStationDetail::class.java to app.state2.AppReducer(),
            NavigationScreenState.TrafficDetail::class.java to app.reducer.base.DefaultReducer(),
            NavigationScreenState.ChargingPoiDetail2::class.java to state.reducer.FullStateReducer(),
            NavigationScreenState.CampsiteDetail2::class.java to charging.poi.ChargingReducer(),
            NavigationScreenState.AdacPoiDetail2::class.java to route.reducer.DelegatingRouteReducer(),
            NavigationScreenState.TorsaVelDetail2::class.java to poi.reducers.KeyedReducer(),
        )
    }
}
