// Stand-in for the Mapbox navigation UI's route drawing (not served here): puts each route on the map
// style as its own GeoJSON source and line layer ("mapbox-navigation-route-layer-<index>", features
// carrying their "index"), the primary route in a stronger colour, alternatives shown or hidden.
package com.mapbox.services.android.navigation.ui.v5.route

import com.mapbox.api.directions.v5.models.DirectionsRoute
import com.mapbox.core.constants.Constants
import com.mapbox.geojson.Feature
import com.mapbox.geojson.LineString
import com.mapbox.mapboxsdk.maps.MapView
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.style.layers.LineLayer
import com.mapbox.mapboxsdk.style.layers.Property
import com.mapbox.mapboxsdk.style.layers.PropertyFactory
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource

class NavigationMapRoute(mapView: MapView) {
    /** The map the routes are drawn on, once the view has handed it over. */
    var mapboxMap: MapboxMap? = null
        private set

    private var routes: List<DirectionsRoute> = emptyList()
    private var primaryIndex = 0
    private var visible = true
    private var alternativesShown = true

    init {
        mapView.getMapAsync { map ->
            mapboxMap = map
            draw()
        }
    }

    fun addRoutes(routes: List<DirectionsRoute>, primaryRouteIndex: Int) {
        removeRoute()
        this.routes = routes
        primaryIndex = primaryRouteIndex
        draw()
    }

    fun updatePrimaryRouteIndex(index: Int) {
        primaryIndex = index
        draw()
    }

    fun updateRouteVisibilityTo(isVisible: Boolean) {
        visible = isVisible
        draw()
    }

    fun showAlternativeRoutes(show: Boolean) {
        alternativesShown = show
        draw()
    }

    fun removeRoute() {
        val style = mapboxMap?.style
        if (style != null) {
            routes.indices.forEach {
                style.removeLayer(layerId(it))
                style.removeSource(sourceId(it))
            }
        }
        routes = emptyList()
    }

    private fun draw() {
        val style = mapboxMap?.style ?: return
        // The primary route is drawn last so that it lies above the alternatives.
        val order = routes.indices.sortedBy { it == primaryIndex }
        for (index in order) {
            val geometry = routes[index].geometry() ?: continue
            val feature = Feature.fromGeometry(LineString.fromPolyline(geometry, Constants.PRECISION_6))
            feature.addNumberProperty("index", index)
            val source = style.getSourceAs<GeoJsonSource>(sourceId(index))
                ?: GeoJsonSource(sourceId(index)).also { style.addSource(it) }
            source.setGeoJson(feature)
            style.removeLayer(layerId(index))
            val primary = index == primaryIndex
            val shown = visible && (primary || alternativesShown)
            style.addLayer(
                LineLayer(layerId(index), sourceId(index)).withProperties(
                    PropertyFactory.lineColor(if (primary) "#1565C0" else "#90A4AE"),
                    PropertyFactory.lineWidth(if (primary) 8f else 6f),
                    PropertyFactory.visibility(if (shown) Property.VISIBLE else Property.NONE),
                )
            )
        }
    }

    private fun sourceId(index: Int) = "mapbox-navigation-route-source-$index"

    private fun layerId(index: Int) = "mapbox-navigation-route-layer-$index"
}
