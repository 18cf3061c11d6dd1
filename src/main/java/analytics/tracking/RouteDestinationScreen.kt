/*
 * Records route destination actions under "route_destination", from direct calls and
 * WaypointActionListener callbacks, each as a fixed or argument-built key/value pair given to the
 * inherited track helper. onMore records nothing. The waypoint callbacks split their keys: add and
 * close use "destination", while rename and rename-confirm use "waypoint".
 */
package analytics.tracking

object RouteDestinationScreen : TrackedScreen("route_destination"), WaypointActionListener {

    /**
     * source.value gives "open_list" or "open_map" for the gas_station key.
     */
    fun trackGasStationBrandSource(source: OpenSource, brand: String) {
        track(
            "gas_station" to source.value,
            "gas_station_brand" to brand,
        )
    }
    fun trackGasStationTabOpen() {
        track("gas_station_tab" to "open")
    }

    fun trackTrafficTabOpen() {
        track("traffic_tab" to "open")
    }

    fun trackTraffic(source: OpenSource) {
        track("traffic" to source.value)
    }

    fun trackSettingsOpen() {
        track("settings" to "open")
    }

    fun trackNearbyListOpen() {
        track("nearby_list" to "open")
    }

    fun trackNearbyListClose() {
        track("nearby_list" to "close")
    }

    override fun onAddWaypoint() {
        track("destination" to "confirm")
    }

    override fun onCloseWaypoint() {
        track("destination" to "close")
    }

    override fun onAddFavorite() {
        track("favorites" to "add")
    }

    override fun onRemoveFavorite() {
        track("favorites" to "remove")
    }

    override fun onEdit() {
        track("destination" to "edit")
    }

    override fun onMore() {
    }

    override fun onRenameConfirm() {
        track("waypoint" to "rename_confirm")
    }

    override fun onRename() {
        track("waypoint" to "rename")
    }
}
