package de.renmeno.mobile.maputils

import map.marker.MarkerInfo
import zt.g_2

class DistinctCollector(
    private val downstream: g_2<MutableList<MarkerInfo>>,
    private val mapCoordinator: MapCoordinatorImpl,
) : g_2<MutableList<MarkerInfo>> {

    override suspend fun b(value: MutableList<MarkerInfo>) {
        // Structural list equality, so a list with the same elements in the same order as the
        // applied markers is dropped.
        if (value != mapCoordinator.currentMarkers.get()) {
            downstream.b(value)
        }
    }
}
