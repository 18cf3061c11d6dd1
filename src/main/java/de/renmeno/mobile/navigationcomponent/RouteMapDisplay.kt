package de.renmeno.mobile.navigationcomponent

import android.content.Context
import android.graphics.RectF
import app.geo.LatLon
import app.geo.MapModel
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.services.android.navigation.ui.v5.route.NavigationMapRoute

class RouteMapDisplay(private val context: Context, routes: Array<RouteInfo>, selectedIndex: Int, mapModel: MapModel, visible: Boolean) {

    private var mapRoute: NavigationMapRoute? = null

    /**
     * Set/get the currently highlighted route.
     */
    var selectedIndex: Int = selectedIndex
        set(value) {
            field = value
            // After clear() mapRoute is null, so only the stored index changes.
            mapRoute?.updatePrimaryRouteIndex(value)
        }

    /**
     * The routes currently displayed on the map.
     */
    val routes: Array<RouteInfo> = routes

    init {
        mapRoute = NavigationMapRoute(mapModel.mapView.mapboxMapView)
        mapRoute!!.updateRouteVisibilityTo(visible)
        mapRoute!!.showAlternativeRoutes(true)
        mapRoute!!.addRoutes(
            routes.map {
                it.directionsRoute
            },
            selectedIndex
        )
    }

    /**
     * Removes all routes from the map.
     * Should normally be called **before** the `RouteMapDisplay` object is disposed.
     * It is safe to attempt to clear the routes multiple times.
     */
    fun clear() {
        mapRoute?.removeRoute()
        mapRoute = null
    }

    /**
     * Try to find a route at the specified location.
     * @param location A geographic location.
     * @return The index of the route at the given location, or `null` if none exist.
     */
    fun findRouteIndexAt(location: LatLon): Int? {
        // Returns null once clear() has run.
        val map = mapRoute?.mapboxMap ?: return null
        val pos = map.projection.toScreenLocation(LatLng(location.latitude, location.longitude))
        // The hit box is 12 dp around the point, converted to pixels. At density 2.0 that is 24 px
        // each way, a 48×48 px box.
        val rad = 12 * context.resources.displayMetrics.density
        // Only the per-route layers, named by route index, are queried.
        val features = map.queryRenderedFeatures(
            RectF(
                pos.x - rad,
                pos.y - rad,
                pos.x + rad,
                pos.y + rad
            ),
            *(routes.indices.map {
                "mapbox-navigation-route-layer-$it"
            }.toTypedArray())
        )
        val found = features.map {
            it.getNumberProperty("index").toInt()
        }
        // Where routes overlap, the selected one wins. Otherwise the last matching feature is
        // returned.
        if (selectedIndex in found) {
            return selectedIndex
        }
        return found.lastOrNull()
    }
}
