/*
 * Collector that stores each emitted marker list as the coordinator's cameraPadding.
 */
package de.renmeno.mobile.maputils

import map.marker.MarkerInfo
import kotlinx.coroutines.flow.FlowCollector

internal class ListReceiver(
    private val mapCoordinator: MapCoordinatorImpl,
) : FlowCollector<MutableList<MarkerInfo>?> {

    /**
     * A null value makes requireNotNull throw IllegalArgumentException, which fails the collecting
     * coroutine.
     */
    override suspend fun emit(value: MutableList<MarkerInfo>?) {
        mapCoordinator.cameraPadding = requireNotNull(value)
    }
}
