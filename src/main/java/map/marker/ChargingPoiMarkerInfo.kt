/*
 * Describes how one charging point is drawn on the map. The companion turns a zoom level into a
 * raw icon mode using a 14.5 threshold. Each instance then resolves that mode against the item's
 * selection and the show-always flag, and the resolved mode picks the marker key. Because equality
 * rests on that key, a zoom change produces a new instance only when the visible icon would
 * change.
 */
package map.marker

import app.charging2.ChargingPoiItem
import icon.IconMode
import app.location.LocationItem

data class ChargingPoiMarkerInfo(
    val chargingPoiItem: ChargingPoiItem,
    val iconMode: IconMode,
    val showAlways: Boolean,
) : MarkerInfo() {

    companion object ChargingPoiMarkerFactory {
        fun iconModeForZoom(zoom: Double?): IconMode = MarkerInfo.iconModeForZoom(zoom, 14.5)
        fun create(item: ChargingPoiItem, zoom: Double?, showAlways: Boolean): ChargingPoiMarkerInfo = ChargingPoiMarkerInfo(
            chargingPoiItem = item,
            iconMode = iconModeForZoom(zoom),
            showAlways = showAlways,
        )
        /**
         * A COMPACT key is shared by every charging point, while a DETAIL key changes with
         * selection and favorite state; NONE gives an empty key.
         */
        fun markerKeyFor(iconMode: IconMode, selected: Boolean = false, favorited: Boolean = false) = when (iconMode) {
            IconMode.NONE -> ""
            IconMode.COMPACT -> "adac-client-CHARGING_POI_COMPACT_MARKER"
            IconMode.DETAIL -> "adac-client-CHARGING_POI_DETAIL_MARKER_%s_%s".format(selected, favorited)
        }
    }

    override val zoomThreshold: Double = 14.5
    override val id: String = chargingPoiItem.id
    override val item: LocationItem = chargingPoiItem
    /**
     * This is evaluated once at construction, so a later change to the item's selection shows up
     * only in a newly built instance.
     */
    override val isSelected: Boolean = chargingPoiItem.selected
    override val isShowAlways: Boolean get() = showAlways
    override val resolvedIconMode = resolveIconMode(iconMode)
    override val markerKey = markerKeyFor(resolvedIconMode, isSelected, chargingPoiItem.isFavorited)

    /**
     * At zoom 15 the mode resolves to DETAIL; zoom 14 maps to COMPACT, so a copy is returned, but
     * a selected item resolves to DETAIL both times and keeps this instance.
     */
    override fun withZoom(zoom: Double?): MarkerInfo = when (needsIconModeChange(zoom)) {
        true -> copy(iconMode = iconModeForZoom(zoom))
        else -> this
    }
}
