// Stand-in for the Mapbox navigation UI's navigation options (not served here): the route, the
// navigation settings, the listener and the switches the app sets before navigation starts.
package com.mapbox.services.android.navigation.ui.v5

import com.mapbox.api.directions.v5.models.DirectionsRoute
import com.mapbox.services.android.navigation.ui.v5.listeners.NavigationListener
import com.mapbox.services.android.navigation.v5.navigation.MapboxNavigationOptions
import com.mapbox.services.android.navigation.v5.routeprogress.RouteProgress

/**
 * Immutable options copied from the Builder at build(): an unset route, listener, fcdUrl or route
 * progress gives null, navigation options default to MapboxNavigationOptions.builder().build(),
 * simulation starts off and featureEnabled starts on.
 */
class NavigationViewOptions private constructor(builder: Builder) {
    private val route = builder.route
    private val options = builder.options
    private val listener = builder.listener
    private val simulate = builder.simulate
    private val fcdUrl = builder.fcdUrl
    private val featureEnabled = builder.featureEnabled
    private val routeProgress = builder.routeProgress

    fun directionsRoute(): DirectionsRoute? = route

    fun navigationOptions(): MapboxNavigationOptions = options

    fun navigationListener(): NavigationListener? = listener

    fun shouldSimulateRoute(): Boolean = simulate

    fun fcdUrl(): String? = fcdUrl

    fun featureEnabled(): Boolean = featureEnabled

    /** The progress on the route to show before the first location arrives, if any. */
    fun routeProgress(): RouteProgress? = routeProgress

    class Builder internal constructor() {
        internal var route: DirectionsRoute? = null
        internal var options: MapboxNavigationOptions = MapboxNavigationOptions.builder().build()
        internal var listener: NavigationListener? = null
        internal var simulate = false
        internal var fcdUrl: String? = null
        internal var featureEnabled = true
        internal var routeProgress: RouteProgress? = null

        fun directionsRoute(route: DirectionsRoute?) = apply { this.route = route }

        fun navigationOptions(options: MapboxNavigationOptions) = apply { this.options = options }

        fun navigationListener(listener: NavigationListener) = apply { this.listener = listener }

        fun shouldSimulateRoute(simulate: Boolean) = apply { this.simulate = simulate }

        fun fcdUrl(url: String?) = apply { fcdUrl = url }

        fun featureEnabled(enabled: Boolean) = apply { featureEnabled = enabled }

        fun routeProgress(progress: RouteProgress?) = apply { routeProgress = progress }

        fun build() = NavigationViewOptions(this)
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }
}
