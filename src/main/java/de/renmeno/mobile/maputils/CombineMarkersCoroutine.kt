/*
 * Re-emits the filtered markers at the coordinator's current zoom each time the coordinator's
 * marker state flow emits, by forwarding everything from a MarkerStateFlow.
 */
package de.renmeno.mobile.maputils

import map.marker.MarkerInfo
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

class CombineMarkersCoroutine(
    private val mapCoordinator: MapCoordinatorImpl,
) {

    /**
     * Suspends as long as the upstream flow runs, and the list is read again at each emission, so
     * changes made to it later show up in the next list.
     */
    suspend operator fun invoke(collector: FlowCollector<List<MarkerInfo>>, filteredMarkers: MutableList<MarkerInfo>) {
        collector.emitAll(
            MarkerStateFlow(
                upstream = mapCoordinator.markerStateFlow,
                markers = filteredMarkers,
                mapCoordinator = mapCoordinator,
            ),
        )
    }
}
