package de.renmeno.mobile.maputils

import map.marker.MarkerInfo
import zt.g_2

internal class ListReceiver(
    private val mapCoordinator: MapCoordinatorImpl,
) : g_2<MutableList<MarkerInfo>?> {

    override suspend fun b(value: MutableList<MarkerInfo>?) {
        // A null value throws IllegalArgumentException and leaves cameraPadding unchanged.
        mapCoordinator.cameraPadding = requireNotNull(value)
    }
}
