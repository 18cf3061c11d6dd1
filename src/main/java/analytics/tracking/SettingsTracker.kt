/*
 * Reports settings-screen actions as single key/value pairs through the inherited track: fuel
 * choice via the search listener callback, traffic toggles, and opening the fuel or appearance
 * sub-screens.
 */
package analytics.tracking

import fuel.FuelType

object SettingsTracker : TrackedScreen(SettingsTracker.NAME), SearchEventListener {

    override fun onItemSelected(fuelType: FuelType) {
        track("fuel" to fuelType.key)
    }

    fun setTrafficMap(enabled: Boolean) {
        track("traffic_map" to onOff(enabled))
    }

    fun setTrafficData(enabled: Boolean) {
        track("traffic_data" to onOff(enabled))
    }

    fun openFuelSettings() {
        track("fuel" to "open")
    }

    fun openAppearanceSettings() {
        track("appearance" to "open")
    }

    const val NAME = "settings_app"
}
