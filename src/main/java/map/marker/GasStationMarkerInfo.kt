/*
 * Describes how one gas station is drawn on the map. Its detail icon switches on from zoom 13. The
 * key for the resolved mode holds the price data, so a change in price, provider, syc, favorite or
 * selection gives a different key. Under the base class equality, that different key makes the
 * marker unequal to the old one.
 */
package map.marker

import fuel.FuelPrice
import app.gasstation.GasStationItem
import icon.IconMode
import app.location.LocationItem

data class GasStationMarkerInfo(
    val gasStationItem: GasStationItem,
    val iconMode: IconMode,
    val showAlways: Boolean,
) : MarkerInfo() {

    companion object GasStationMarkerFactory {
        fun iconModeForZoom(zoom: Double?): IconMode = MarkerInfo.iconModeForZoom(zoom, 13.0)
        fun create(item: GasStationItem, zoom: Double?, showAlways: Boolean): GasStationMarkerInfo = GasStationMarkerInfo(
            gasStationItem = item,
            iconMode = iconModeForZoom(zoom),
            showAlways = showAlways,
        )
        /**
         * Arguments go into the DETAIL template in a different order than they are passed:
         * sycText, value, favorited, provider, then isSelected. COMPACT keys do not depend on any
         * of them.
         */
        fun markerKeyFor(iconMode: IconMode, isSelected: Boolean, favorited: Boolean, value: String?, sycText: String?, provider: FuelPrice?) = when (iconMode) {
            IconMode.NONE -> ""
            IconMode.COMPACT -> "adac-client-GAS_STATION_COMPACT_MARKER"
            IconMode.DETAIL -> "adac-client-GAS_STATION_DETAIL_MARKER_KEY_%s_%s_%s_%s_%s".format(sycText, value, favorited, provider, isSelected)
        }
    }

    override val zoomThreshold: Double = 13.0
    override val id: String = gasStationItem.id
    override val isSelected: Boolean = gasStationItem.selected
    override val item: LocationItem = gasStationItem
    override val isShowAlways: Boolean get() = showAlways
    override val resolvedIconMode = resolveIconMode(iconMode)
    /**
     * The price value and syc are turned into strings here, so the key changes whenever either
     * one's text changes.
     */
    override val markerKey = markerKeyFor(resolvedIconMode, isSelected, gasStationItem.isFavorited, gasStationItem.gasStationPriceData?.value.toString(), gasStationItem.syc?.toString(), gasStationItem.gasStationPriceData?.provider)

    /**
     * Example: at zoom 12.9 without selection or show-always, the raw mode is COMPACT. Moving to
     * zoom 13.0 yields DETAIL and returns a copy.
     */
    override fun withZoom(zoom: Double?) = when (needsIconModeChange(zoom)) {
        true -> copy(iconMode = iconModeForZoom(zoom))
        else -> this
    }
}
