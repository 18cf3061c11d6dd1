package de.renmeno.mobile.navigationcomponent

import android.os.Bundle
import app.location2.LocationTelemetry

/**
 * Holds the state for FCD-related settings.
 */
class FcdSettings {

    private var enabled: Boolean = false
    private var enabledSet: Boolean = false
    private var vehicleType: VehicleType = VehicleType.UNKNOWN
    private var vehicleTypeSet: Boolean = false

    private var config: LocationTelemetry? = null

    /**
     * Whether FCD is currently enabled.
     */
    fun setEnabled(value: Boolean) {
        enabled = value
        do {
            config?.setEnabled(value)
        } while (false)
        enabledSet = true
    }

    /**
     * Current vehicle type.
     */
    fun setVehicleType(value: VehicleType) {
        vehicleType = value
        do {
            config?.setEventType(value.value)
        } while (false)
        vehicleTypeSet = true
    }

    /**
     * Replays the current values onto the new config, so settings made before any config was
     * attached are not lost.
     */
    fun setConfig(newConfig: LocationTelemetry?) {
        config = newConfig
        do {
            val value = enabled
            config?.setEnabled(value)
        } while (false)
        do {
            val value = vehicleType.value
            config?.setEventType(value)
        } while (false)
    }

    internal fun restoreState(instanceState: Bundle) {
        // Only values not set since creation are restored, so explicit setter calls win over saved
        // state.
        if (!enabledSet) {
            setEnabled(instanceState.getBoolean("fcdEnabled"))
        }
        if (!vehicleTypeSet) {
            // A missing key reads as 0. Throws NoSuchElementException if no VehicleType has the
            // stored value.
            setVehicleType(VehicleType.values().first { it.value == instanceState.getInt("fcdVehicleType") })
        }
    }

    /**
     * Keys must match those read in restoreState.
     */
    internal fun saveState(outState: Bundle) {
        outState.putBoolean("fcdEnabled", enabled)
        outState.putInt("fcdVehicleType", vehicleType.value)
    }
}
