/*
 * Describes how one traffic item is drawn on the map, with detail icons from zoom 13. Unlike the
 * other markers, its compact key also carries the traffic type. Markers of different types
 * therefore stay distinct, and unequal, even at low zoom.
 */
package map.marker

import icon.IconMode
import app.location.LocationItem
import app.traffic.TrafficFilterType
import app.traffic.TrafficItem

data class TrafficMarkerInfo(
    val trafficItem: TrafficItem,
    val iconMode: IconMode,
    val showAlways: Boolean,
) : MarkerInfo() {

    companion object TrafficMarkerFactory {
        fun iconModeForZoom(zoom: Double?): IconMode = MarkerInfo.iconModeForZoom(zoom, 13.0)
        fun create(item: TrafficItem, zoom: Double?, showAlways: Boolean): TrafficMarkerInfo = TrafficMarkerInfo(
            trafficItem = item,
            iconMode = iconModeForZoom(zoom),
            showAlways = showAlways,
        )
        /**
         * The enum name of the traffic type goes into both templates, while selection appears only
         * in the DETAIL key.
         */
        fun markerKeyFor(iconMode: IconMode, selected: Boolean, trafficType: TrafficFilterType) = when (iconMode) {
            IconMode.NONE -> ""
            IconMode.COMPACT -> "adac-client-TRAFFIC_COMPACT_MARKER_%s".format(trafficType.name)
            IconMode.DETAIL -> "adac-client-TRAFFIC_DETAIL_MARKER_%s_%s".format(trafficType.name, selected)
        }
    }

    override val item: LocationItem = trafficItem
    override val id: String = trafficItem.id
    override val isSelected: Boolean = trafficItem.selected
    override val isShowAlways: Boolean get() = showAlways
    override val zoomThreshold: Double = 13.0
    override val resolvedIconMode: IconMode = resolveIconMode(iconMode)
    /**
     * Selection is read straight from the item here, not from isSelected, but both get the same
     * value at construction.
     */
    override val markerKey: String = markerKeyFor(resolvedIconMode, trafficItem.selected, trafficItem.type)

    /**
     * A selected item resolves to DETAIL at every zoom, so this returns the same instance for any
     * zoom.
     */
    override fun withZoom(zoom: Double?): MarkerInfo = when (needsIconModeChange(zoom)) {
        true -> copy(iconMode = iconModeForZoom(zoom))
        else -> this
    }
}
