/*
 * Describes a marker to place on the map as a tag and a location, plus either an overlay icon or a
 * layer style; MarkerItem.create turns each variant into a displayable item.
 */
package de.renmeno.mobile.maputils

import app.geo.LatLon
import layer.LayerMarkerStyle
import app.overlay.MarkerIcon

sealed interface MarkerData {
    val tag: Any
    val location: LatLon

    data class IconMarkerData(
        override val tag: Any,
        override val location: LatLon,
        val icon: MarkerIcon,
    ) : MarkerData

    data class LayerMarkerData(
        override val tag: Any,
        override val location: LatLon,
        val layerMarkerIcon: LayerMarkerStyle,
    ) : MarkerData
}
