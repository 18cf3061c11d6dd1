/*
 * Records corridor search actions under "route_corridor_search", sending sort choices by
 * trackingKey and gas station opens by their OpenSource value.
 */
package analytics.tracking

import de.renmeno.mobile.navigation.business.corridorSearch.CorridorSearchSort

object TelviVioSearchScreen : TrackedScreen("route_corridor_search") {

    fun trackOrder(sortType: CorridorSearchSort) {
        track("order" to sortType.trackingKey)
    }

    fun trackGasStation(source: OpenSource) {
        track("gas_station" to source.value)
    }

    fun trackCorridorListClose() {
        track("corridor_list" to "close")
    }
}
