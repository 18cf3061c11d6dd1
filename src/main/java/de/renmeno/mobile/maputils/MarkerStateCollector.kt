package de.renmeno.mobile.maputils

import map.marker.MarkerInfo
import zt.g_2

class MarkerStateCollector(
    private val downstream: g_2<List<MarkerInfo>>,
    private val markers: MutableList<MarkerInfo>,
    private val mapCoordinator: MapCoordinatorImpl,
) : g_2<Boolean> {

    /**
     * The Boolean is ignored. Every value re-emits all markers with the zoom level read at that
     * moment.
     */
    override suspend fun b(value: Boolean) {
        downstream.b(markers.map { it.withZoom(mapCoordinator.zoomLevel) })
    }
}
