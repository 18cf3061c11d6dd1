/*
 * Records onboarding permission choices under "onboarding", turning booleans into "on" or "off"
 * through onOff.
 */
package analytics.tracking

object OnboardingScreen : TrackedScreen("onboarding") {

    fun trackLocationSetting(state: LocationPermissionState) {
        track("location_setting" to state.value)
    }

    fun trackLocationPermission(enabled: Boolean) {
        track("location" to onOff(enabled))
    }

    fun trackTrafficPermission(enabled: Boolean) {
        track("traffic" to onOff(enabled))
    }

    /**
     * trackLocationSetting sends value, not the enum name, so DECLINED records "decline".
     */
    enum class LocationPermissionState(val value: String) {
        ONE_TIME("one_time"),
        IN_USE("in_use"),
        DECLINED("decline"),
    }
}
