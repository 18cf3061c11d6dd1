/*
 * Records route gas station actions under "route_gas_station" by implementing both
 * WaypointScreenListener and SearchScreenListener, so one object receives both sets of callbacks.
 * Each callback passes a fixed pair, or one built from an argument's key or value, to the
 * inherited track helper, while onBack, onEdit, onRename, onRenameConfirm and onMore record
 * nothing.
 */
package analytics.tracking

import fuel.FuelType
import gasstation.GasStationSortType

object RouteGasStationScreen : TrackedScreen("route_gas_station"), WaypointScreenListener, SearchScreenListener {

    /**
     * Unlike HomeScreen, the brand goes under the "brand" key rather than "gas_station_brand".
     */
    override fun onSearchSubmitted(gasStationBrand: String, source: OpenSource) {
        track(
            "gas_station" to source.value,
            "brand" to gasStationBrand,
        )
    }

    override fun onUseCurrentLocation() {
        track("report_wrong_data" to "other")
    }

    override fun onRetry() {
        track("gas_station" to "close")
    }

    override fun onBack() {
    }

    override fun onClose() {
        track("fuel" to "open")
    }

    override fun onHistoryItemSelected(order: GasStationSortType) {
        track("order" to order.key)
    }

    override fun onItemSelected(fuelType: FuelType) {
        track("fuel" to fuelType.key)
    }

    override fun onDismiss() {
        track("report_wrong_data" to "price")
    }

    override fun onSearchAgain() {
        track("report_wrong_data" to "open")
    }

    override fun onEdit() {
    }

    override fun onRename() {
    }

    override fun onRenameConfirm() {
    }

    override fun onMore() {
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

    override fun onReset() {
        track("opening_hours" to "close")
    }

    /**
     * Adding and closing a waypoint here use the "waypoint" key, where GasStationScreen sends
     * "destination" for the same callbacks.
     */
    override fun onAddWaypoint() {
        track("waypoint" to "add")
    }

    override fun onCloseWaypoint() {
        track("waypoint" to "close")
    }

    override fun onMapPicked() {
        track("member_benefits" to "open")
    }

    override fun onHelp() {
        track("member_benefits" to "close")
    }
}
