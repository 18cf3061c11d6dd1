/*
 * Turns a Boolean flow into a flow of zoom-adjusted marker lists, where each upstream emission of
 * any value triggers one list through MarkerStateCollector.
 */
package de.renmeno.mobile.maputils

import map.marker.MarkerInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MarkerStateFlow(
    private val upstream: Flow<Boolean>,
    private val markers: MutableList<MarkerInfo>,
    private val mapCoordinator: MapCoordinatorImpl,
) : Flow<List<MarkerInfo>> {

    /**
     * Each collector gets its own upstream collection, but all collectors share the same markers
     * list, so changing that list affects every one of them.
     */
    override suspend fun collect(collector: FlowCollector<List<MarkerInfo>>) {
        upstream.collect(
            MarkerStateCollector(
                downstream = collector,
                markers = markers,
                mapCoordinator = mapCoordinator,
            ),
        )
    }
}
