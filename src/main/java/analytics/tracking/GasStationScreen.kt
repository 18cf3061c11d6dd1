/*
 * Maps WaypointScreenListener callbacks and two direct calls to key/value pairs passed to the
 * inherited track helper, with "gas_station" as the category name. Each callback sends one fixed
 * pair, so the recorded event depends only on which callback fires, and onEdit and onMore record
 * nothing.
 */
package analytics.tracking

object GasStationScreen : TrackedScreen("gas_station"), WaypointScreenListener {

    /**
     * The brand string is passed through unchanged beside the fixed "open_map_background" value.
     */
    fun trackGasStationBrandMap(brand: String) {
        track(
            "gas_station" to "open_map_background",
            "gas_station_brand" to brand,
        )
    }

    fun trackFaqOpen() {
        track("faq" to "open")
    }

    override fun onDismiss() {
        track("report_wrong_data" to "price")
    }

    override fun onSearchAgain() {
        track("report_wrong_data" to "open")
    }

    override fun onUseCurrentLocation() {
        track("report_wrong_data" to "other")
    }

    override fun onEdit() {
    }

    override fun onReset() {
        track("opening_hours" to "close")
    }

    override fun onMore() {
    }

    /**
     * Rename and rename-confirm both use the "destination" key and differ only by value.
     */
    override fun onRenameConfirm() {
        track("destination" to "rename_confirm")
    }

    override fun onRename() {
        track("destination" to "rename")
    }

    override fun onAddFavorite() {
        track("favorites" to "add")
    }

    override fun onRemoveFavorite() {
        track("favorites" to "remove")
    }

    override fun onFavoriteChosen() {
        track("opening_hours" to "open")
    }

    override fun onMapPicked() {
        track("member_benefits" to "open")
    }

    override fun onHelp() {
        track("member_benefits" to "close")
    }

    override fun onAddWaypoint() {
        track("destination" to "confirm")
    }

    override fun onCloseWaypoint() {
        track("destination" to "close")
    }
}
