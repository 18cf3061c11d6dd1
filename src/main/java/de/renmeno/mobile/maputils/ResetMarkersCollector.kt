package de.renmeno.mobile.maputils

import kotlinx.coroutines.launch
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector

/**
 * Ignores the received value; any value triggers a full marker reset.
 */
internal class ResetMarkersCollector(
    private val scope: CoroutineScope,
    private val mapCoordinator: MapCoordinatorImpl,
) : FlowCollector<Unit> {

    override suspend fun emit(value: Unit) {
        // Launched on the main dispatcher without waiting for it to finish.
        scope.launch(Dispatchers.Main) {
            mapCoordinator.resetMarkers()
        }
    }
}
