// Stand-in for the Mapbox navigation SDK (not served here): the listener of route progress updates on a
// navigation session.
package com.mapbox.services.android.navigation.v5.routeprogress

import android.location.Location

interface RouteProgressListener {
    fun onLocationUpdate(location: Location)

    fun onProgressChange(location: Location, tilesLocation: Location, routeProgress: RouteProgress, isOffroute: Boolean)
}
