/*
 * Passes a marker list downstream only when it is not equal to the list the coordinator currently
 * holds.
 */
package de.renmeno.mobile.maputils

import map.marker.MarkerInfo
import kotlinx.coroutines.flow.FlowCollector

class DistinctCollector(
    private val downstream: FlowCollector<MutableList<MarkerInfo>>,
    private val mapCoordinator: MapCoordinatorImpl,
) : FlowCollector<MutableList<MarkerInfo>> {

    override suspend fun emit(value: MutableList<MarkerInfo>) {
        // Compares against the coordinator's current value at each emission, not against the
        // previous emission.
        if (value != mapCoordinator.currentMarkers.get()) {
            downstream.emit(value)
        }
    }
}
