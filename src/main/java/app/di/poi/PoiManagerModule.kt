/*
 * Builds the ActionHandler behind each kind of POI manager. Every provide method constructs a new
 * handler on each call and keeps no state of its own. Six providers pass on the
 * PoiSettingsRepository, and one of those also passes a LocationManager2; the other eleven take no
 * arguments. The class only returns handlers, so whatever wires the app must call these methods to
 * obtain them.
 */
package app.di.poi

import charging.poi.ChargingReducer
import reducer.MapCenterReducer
import app.poi2.PoiSettingsRepository
import app.reducer.base.DefaultReducer
import app.reducer.navigation.SearchStateReducer as NavigationReducer
import app.reducer.navigation.NavigationStateReducer
import app.reducer.navigation.RouteStateReducer
import app.route.state.RouteStateReducerImpl
import app.route.state2.ActionHandler
import app.search2.SearchStateReducer
import app.state2.AppReducer
import location.LocationManager2
import poi.reducers.KeyedReducer
import route.reducer.DelegatingRouteReducer
import route.reducer.RouteReducer
import telvivio.CorridorReducer
import state.reducer.FullStateReducer

class PoiManagerModule {

    fun provideGasStationPoiManager(): ActionHandler {
        return AppReducer()
    }

    fun provideTrafficPoiManager(): ActionHandler {
        return DefaultReducer()
    }

    /**
     * The ADAC, home favorite and weather providers all build route.reducer.RouteReducer, but each
     * call creates a separate instance.
     */
    fun provideAdacPoiManager(poiSettingsRepository: PoiSettingsRepository): ActionHandler {
        return RouteReducer(poiSettingsRepository)
    }

    fun provideChargingPoiManager(): ActionHandler {
        return FullStateReducer()
    }

    fun provideCampingPoiManager(): ActionHandler {
        return ChargingReducer()
    }

    fun provideHomeFavoritePoiManager(poiSettingsRepository: PoiSettingsRepository): ActionHandler {
        return RouteReducer(poiSettingsRepository)
    }

    fun provideRestPoiManager(): ActionHandler {
        return CorridorReducer()
    }

    fun provideFavoritePoiManager(poiSettingsRepository: PoiSettingsRepository): ActionHandler {
        return RouteStateReducerImpl(poiSettingsRepository)
    }

    fun provideFuelPriceManager(): ActionHandler {
        return DelegatingRouteReducer()
    }

    fun provideWeatherPoiManager(poiSettingsRepository: PoiSettingsRepository): ActionHandler {
        return RouteReducer(poiSettingsRepository)
    }

    fun provideNavigationPoiManager(poiSettingsRepository: PoiSettingsRepository): ActionHandler {
        return SearchStateReducer(poiSettingsRepository)
    }

    fun provideRoutePoiManager(): ActionHandler {
        return MapCenterReducer()
    }

    fun provideAlertPoiManager(): ActionHandler {
        // The full name is needed because route.reducer.RouteReducer is imported under the same
        // simple name.
        return app.pager.RouteReducer()
    }

    fun provideHazardPoiManager(): ActionHandler {
        return RouteStateReducer()
    }

    fun provideBorderPoiManager(): ActionHandler {
        // NavigationReducer is the import alias for app.reducer.navigation.SearchStateReducer,
        // which is a different class from the app.search2.SearchStateReducer built for navigation.
        return NavigationReducer()
    }

    fun provideNearbyPoiManager(
        locationManager: LocationManager2,
        poiSettingsRepository: PoiSettingsRepository
    ): ActionHandler {
        return NavigationStateReducer(locationManager, poiSettingsRepository)
    }

    fun provideSpeedCameraPoiManager(): ActionHandler {
        return KeyedReducer()
    }

}
