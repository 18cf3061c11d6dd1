package analytics.tracking

import app.gasstation.GasStationItem

/**
 * Tracking of list results. Like the screens' [TrackedScreen.track], it takes the values and sends
 * no event.
 */
object TrackingManager {
    fun trackGasStationResults(results: List<GasStationItem>) {
    }
}
