/*
 * Wraps an upstream marker-list flow so that every value goes through a DistinctCollector, which
 * drops lists equal to the coordinator's current markers.
 */
package de.renmeno.mobile.maputils

import map.marker.MarkerInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DistinctFlow(
    private val upstream: Flow<MutableList<MarkerInfo>>,
    private val mapCoordinator: MapCoordinatorImpl,
) : Flow<MutableList<MarkerInfo>> {

    /**
     * Nothing runs until collect is called, and each call starts a new upstream collection with
     * its own wrapper.
     */
    override suspend fun collect(collector: FlowCollector<MutableList<MarkerInfo>>) {
        upstream.collect(
            DistinctCollector(
                downstream = collector,
                mapCoordinator = mapCoordinator,
            ),
        )
    }
}
