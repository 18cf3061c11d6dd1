// Stand-in for the Mapbox navigation UI's view model (not served here): starts and stops the navigation
// session (the MapboxNavigation stand-in) with the options given, and holds the route, destination,
// location and route progress (the session's latest), the location telemetry and the force-dark flag that the app and the presenter read.
package com.mapbox.services.android.navigation.ui.v5

import android.app.Application
import android.location.Location
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import app.location2.LocationTelemetry
import com.mapbox.api.directions.v5.models.DirectionsRoute
import com.mapbox.geojson.Point
import com.mapbox.services.android.navigation.v5.navigation.MapboxNavigation
import com.mapbox.services.android.navigation.v5.routeprogress.RouteProgress
import com.mapbox.services.android.navigation.v5.routeprogress.RouteProgressListener
import java.util.Locale

class NavigationViewModel(application: Application) : AndroidViewModel(application) {
    val route = MutableLiveData<DirectionsRoute?>()
    val destination = MutableLiveData<Point?>()
    val navigationLocation = MutableLiveData<Location?>()
    val routeProgress = MutableLiveData<RouteProgress?>()

    /** Set when the map must be shown dark whatever the day mode. */
    val forceDarkMode = MutableLiveData<Boolean>()

    var language: String = Locale.getDefault().language

    private var navigation: MapboxNavigation? = null
    private var eventDispatcher: NavigationViewEventDispatcher? = null
    private var owner: LifecycleOwner? = null
    private val locationTelemetry = LocationTelemetry()

    fun onCreate(owner: LifecycleOwner) {
        this.owner = owner
    }

    fun initializeEventDispatcher(dispatcher: NavigationViewEventDispatcher) {
        eventDispatcher = dispatcher
    }

    fun initialize(options: NavigationViewOptions): MapboxNavigation {
        val session = navigation ?: MapboxNavigation(getApplication(), options.navigationOptions()).also {
            navigation = it
            // the session's fixes and progress, before the app's listeners read them
            it.addProgressChangeListener(object : RouteProgressListener {
                override fun onLocationUpdate(location: Location) { navigationLocation.value = location }
                override fun onProgressChange(location: Location, tilesLocation: Location, routeProgress: RouteProgress, isOffroute: Boolean) {
                    this@NavigationViewModel.routeProgress.value = routeProgress
                }
            })
        }
        options.fcdUrl()?.let { locationTelemetry.fcdUrl = it }
        options.routeProgress()?.let { routeProgress.value = it }
        options.directionsRoute()?.let { directionsRoute ->
            session.startNavigation(directionsRoute)
            route.value = directionsRoute
            directionsRoute.routeOptions()?.coordinates()?.lastOrNull()?.let { destination.value = it }
        }
        return session
    }

    fun isRunning(): Boolean = navigation?.isRunning == true

    /** Whether voice instructions are muted (there is no voice here). */
    var isMuted = false
        private set

    fun setMuted(muted: Boolean) {
        isMuted = muted
    }

    fun retrieveNavigation(): MapboxNavigation? = navigation

    fun retrieveLocationTelemetry(): LocationTelemetry = locationTelemetry

    fun stopNavigation() {
        if (navigation?.isRunning == true) {
            navigation?.stopNavigation()
            eventDispatcher?.onNavigationFinished()
        }
    }

    fun onDestroy(isChangingConfigurations: Boolean) {
        if (!isChangingConfigurations) {
            // a running session ends as a stop ends it: the app's navigation listener hears it finish
            stopNavigation()
            navigation = null
            owner = null
        }
    }

    companion object {
        /** The map service keys the app hands in before the navigation view is built. */
        @JvmStatic
        var apiKey: String? = null

        @JvmStatic
        var secondaryApiKey: String? = null
    }
}
