/*
 * Describes how one point-of-interest item is drawn on the map: its icon mode, derived from zoom
 * with a 13.0 threshold, and a marker key that names the icon. As a data class, copy reruns every
 * body initialiser, so withZoom gets a freshly resolved mode and key. Equality looks only at the
 * item, the icon mode and showAlways.
 */
package map.marker

import app.location.LocationItem
import de.renmeno.mobile.navigation_shared.logic.adacPoi.AdacPoiItem
import icon.IconMode

data class AdacPoiMarkerInfo(
    val adacPoiItem: AdacPoiItem,
    val iconMode: IconMode,
    val showAlways: Boolean,
) : MarkerInfo() {
    override val isShowAlways: Boolean get() = showAlways

    override val zoomThreshold: Double = 13.0

    override val id: String = adacPoiItem.id
    override val isSelected: Boolean = adacPoiItem.selected
    override val item: LocationItem = adacPoiItem

    companion object {
        fun create(item: AdacPoiItem, forZoom: Double?, showAlways: Boolean): AdacPoiMarkerInfo = AdacPoiMarkerInfo(
            adacPoiItem = item,
            iconMode = forZoom.iconModeForZoom(),
            showAlways = showAlways,
        )

        /**
         * Uses the same 13.0 as zoomThreshold, but as a separate literal.
         */
        fun Double?.iconModeForZoom(): IconMode = MarkerInfo.iconModeForZoom(this, 13.0)
    }

    override val resolvedIconMode: IconMode = resolveIconMode(iconMode)

    /**
     * Must stay below isSelected and resolvedIconMode, which it reads. Example: DETAIL, selected,
     * not favourited gives "..._DETAIL_MARKER_<type>_true_false". NONE gives "".
     */
    override val markerKey: String =
        when (resolvedIconMode) {
            IconMode.DETAIL -> String.format("adac-client-ADAC_POI_DETAIL_MARKER_%s_%s_%s", adacPoiItem.type.name, isSelected, adacPoiItem.isFavorited)
            IconMode.COMPACT -> String.format("adac-client-ADAC_POI_COMPACT_MARKER_%s", adacPoiItem.type.name)
            IconMode.NONE -> ""
        }

    /**
     * Returns this same instance when needsIconModeChange is false.
     */
    override fun withZoom(zoom: Double?): MarkerInfo =
        if (needsIconModeChange(zoom)) copy(iconMode = zoom.iconModeForZoom()) else this
}
