/*
 * Records homepage actions under the "homepage" category name, both from direct calls and from
 * SearchScreenListener callbacks. Arguments become values through their key or value properties,
 * such as fuelType.key or OpenSource.value, and the other methods send fixed pairs. onRetry
 * records nothing, while onClose and onItemSelected both use the "fuel" key, onClose with the
 * fixed value "open".
 */
package analytics.tracking

import de.renmeno.mobile.navigation.business.home.NewsCategory
import fuel.FuelType
import gasstation.GasStationSortType

object HomeScreen : TrackedScreen("homepage"), SearchScreenListener {

    fun trackAnnouncementOpen() {
        track("announcement" to "open")
    }

    fun trackAnnouncementClose() {
        track("announcement" to "close")
    }

    fun trackPannenhilfeOpen() {
        track("pannenhilfe" to "open")
    }

    fun trackTrafficTabOpen() {
        track("traffic_tab" to "open")
    }

    fun trackNearestGasStationRouteOpen() {
        track("nearest_gas_station_route" to "open")
    }

    fun trackDestinationLongPressOpen() {
        track("destination" to "open_long_press")
    }

    fun trackHomeTabOpen() {
        track("home_tab" to "open")
    }

    fun trackGasStationTabOpen() {
        track("gas_station_tab" to "open")
    }

    fun trackNearestGasStationDetailOpen() {
        track("nearest_gas_station_detail" to "open")
    }

    fun trackSettingsOpen() {
        track("settings" to "open")
    }

    /**
     * Uses "first_load_fuel", a key separate from the "fuel" key that onItemSelected sends.
     */
    fun trackFirstLoadFuel(fuelType: FuelType) {
        track("first_load_fuel" to fuelType.key)
    }

    override fun onHistoryItemSelected(order: GasStationSortType) {
        track("order" to order.key)
    }

    fun trackActiveTabOnOpen(tab: NewsCategory) {
        track("active_tab_on_open" to tab.key)
    }

    fun trackTippsSwipe() {
        track("tipps_and_tricks" to "swipe")
    }

    fun trackTraffic(source: OpenSource) {
        track("traffic" to source.value)
    }

    fun trackFavoritesOpen() {
        track("favorites" to "open")
    }

    override fun onItemSelected(fuelType: FuelType) {
        track("fuel" to fuelType.key)
    }

    /**
     * The source's value, "open_list" or "open_map", becomes the gas_station value, and the brand
     * goes in a second pair.
     */
    override fun onSearchSubmitted(gasStationBrand: String, source: OpenSource) {
        track(
            "gas_station" to source.value,
            "gas_station_brand" to gasStationBrand,
        )
    }

    override fun onBack() {
        track("search" to "open")
    }

    override fun onRetry() {
    }

    override fun onClose() {
        track("fuel" to "open")
    }
}
