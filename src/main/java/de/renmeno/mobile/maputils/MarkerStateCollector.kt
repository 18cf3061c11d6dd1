/*
 * Ignores the Boolean it receives, and on each emission sends downstream a new list of the markers
 * copied with the coordinator's zoom level at that moment.
 */
package de.renmeno.mobile.maputils

import map.marker.MarkerInfo
import kotlinx.coroutines.flow.FlowCollector

class MarkerStateCollector(
    private val downstream: FlowCollector<List<MarkerInfo>>,
    private val markers: MutableList<MarkerInfo>,
    private val mapCoordinator: MapCoordinatorImpl,
) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        downstream.emit(markers.map { it.withZoom(mapCoordinator.zoomLevel) })
    }
}
