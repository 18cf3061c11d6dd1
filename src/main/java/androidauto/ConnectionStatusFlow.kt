package androidauto

import app.androidauto.CarConnectionMonitor
import autoconnection.AndroidAutoState as CarConnectionStatus
import de.renmeno.mobile.navigation_auto.service.AutoService
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

/**
 * Class that combines the state from the car connection event publisher and the state of the auto service.
 */
class ConnectionStatusFlow(private val statusPublisher: CarConnectionMonitor) {

    /**
     * Only CONNECTED is ever rewritten; every other status passes through as reported.
     */
    fun connectionStatus(): Flow<CarConnectionStatus> =
        statusPublisher.observeConnection()
            .combine(AutoService.getForegroundState()) { status, connected ->
                // reports DISCONNECTED while the car is connected but the auto service is not
                if (status == CarConnectionStatus.CONNECTED && !connected) CarConnectionStatus.DISCONNECTED else status
            }

}
