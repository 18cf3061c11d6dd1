/*
 * Pairs a map position with a MarkerIcon and a priority, default 0.
 */
package app.overlay

import app.geo.LatLon

open class MarkerOverlay(val position: LatLon, val icon: MarkerIcon, val priority: Int = 0) : Overlay() {

    override fun toString(): String {
        return "Marker(position: $position)"
    }
}
