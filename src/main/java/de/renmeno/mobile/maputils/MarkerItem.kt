/*
 * Wraps a map marker either as an overlay object or as a feature drawn by a data-source layer, and
 * both expose a location. The create function maps IconMarkerData to an overlay at its location
 * with its icon, and LayerMarkerData to a feature keyed by the style's source id.
 */
package de.renmeno.mobile.maputils

import app.geo.LatLon
import app.mapdata.MapFeature
import app.overlay.MarkerOverlay

sealed interface MarkerItem {
    val location: LatLon

    data class OverlayMarker(val marker: MarkerOverlay) : MarkerItem {
        override val location = marker.position
    }

    data class LayerMarker(
        val dataSource: String,
        val feature: MapFeature,
    ) : MarkerItem {
        /**
         * The location is read back from the north-west corner of the feature's bounding box, not
         * taken straight from the input location.
         */
        override val location = feature.run { LatLon(bbox.north, bbox.west) }
    }

    companion object {
        fun create(markerData: MarkerData): MarkerItem {
            return when (markerData) {
                is MarkerData.IconMarkerData -> OverlayMarker(
                    MarkerOverlay(markerData.location, markerData.icon)
                )
                is MarkerData.LayerMarkerData -> LayerMarker(
                    markerData.layerMarkerIcon.dataSource.sourceId,
                    with(markerData.layerMarkerIcon) {
                        // Both feature properties get the same iconKey value from the style.
                        MapFeature.create(markerData.location, mapOf("icon-pin" to iconKey, "icon-pin-offset" to iconKey))
                    }
                )
            }
        }
    }
}
