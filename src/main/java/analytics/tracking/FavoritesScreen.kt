/*
 * Records user actions on the favorites screen as key/value pairs passed to the inherited track
 * helper, with "favorites" as the category name. Each method sends a fixed pair or one built from
 * its argument, such as a sort order's or fuel type's key. Both trackOrder overloads share the
 * "order" key, so gas station and address sort orders are told apart only by their key strings.
 */
package analytics.tracking

import app.addresses.AddressSortOrder
import fuel.FuelType
import gasstation.GasStationSortType

object FavoritesScreen : TrackedScreen("favorites"), SettingsDrawerListener {

    fun trackOrder(order: GasStationSortType) {
        track("order" to order.key)
    }

    fun trackFuelType(fuelType: FuelType) {
        track("fuel" to fuelType.key)
    }

    fun trackRemoveMore() {
        track("more" to "remove")
    }

    fun trackRenameMore() {
        track("more" to "rename")
    }

    fun trackRouteMore() {
        track("more" to "route")
    }

    fun trackMoreDestination() {
        track("destination" to "more")
    }

    fun trackOrder(order: AddressSortOrder) {
        track("order" to order.key)
    }

    fun trackClose() {
        track("favorites" to "close")
    }

    fun trackAddressesMenu() {
        track("menu" to "addresses")
    }

    fun trackGasStationMenu() {
        track("menu" to "gas_station")
    }

    fun trackGasStationBrandList(gasStationBrand: String) {
        track(
            "gas_station" to "open_list",
            "gas_station_brand" to gasStationBrand,
        )
    }

    fun trackAddressCategory(category: String) {
        track(
            "address" to OpenSource.LIST.value,
            "address_category" to category,
        )
    }

    fun trackFuelOpen() {
        track("fuel" to "open")
    }

    fun trackReportProblemOpen() {
        track("report_problem_favorite" to "open")
    }

    /**
     * Sending and cancelling a problem report arrive through SettingsDrawerListener, while opening
     * it is recorded directly by trackReportProblemOpen.
     */
    override fun onSendReportProblem() {
        track("report_problem_favorite" to "send")
    }

    override fun onCancelReportProblem() {
        track("report_problem_favorite" to "cancel")
    }
}
