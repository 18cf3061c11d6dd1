/*
 * Keeps the FCD enabled flag and vehicle type, mirrors every change into an attached
 * LocationTelemetry, and saves or restores both values through a Bundle. setConfig pushes the
 * current values into a newly attached config, so the order of attaching and setting does not
 * matter. restoreState applies only values that no setter has touched yet, so explicit setter
 * calls made before a restore win.
 */
package de.renmeno.mobile.navigationcomponent

import android.os.Bundle
import app.location2.LocationTelemetry

/**
 * Holds the state for FCD-related settings.
 */
class FcdSettings {

    private var enabled: Boolean = false
    /**
     * Set by setEnabled so restoreState won't overwrite a value chosen earlier.
     */
    private var enabledSet: Boolean = false
    private var vehicleType: VehicleType = VehicleType.UNKNOWN
    private var vehicleTypeSet: Boolean = false

    private var config: LocationTelemetry? = null

    /**
     * Whether FCD is currently enabled.
     */
    fun setEnabled(value: Boolean) {
        enabled = value
        config?.setEnabled(value)
        enabledSet = true
    }

    /**
     * Current vehicle type.
     */
    fun setVehicleType(value: VehicleType) {
        vehicleType = value
        config?.setEventType(value.value)
        vehicleTypeSet = true
    }

    fun setConfig(newConfig: LocationTelemetry?) {
        config = newConfig
        config?.setEnabled(enabled)
        config?.setEventType(vehicleType.value)
    }

    internal fun restoreState(instanceState: Bundle) {
        if (!enabledSet) {
            setEnabled(instanceState.getBoolean("fcdEnabled"))
        }
        if (!vehicleTypeSet) {
            // If the saved int matches no VehicleType value, first throws NoSuchElementException.
            setVehicleType(VehicleType.values().first { it.value == instanceState.getInt("fcdVehicleType") })
        }
    }

    internal fun saveState(outState: Bundle) {
        outState.putBoolean("fcdEnabled", enabled)
        outState.putInt("fcdVehicleType", vehicleType.value)
    }
}
