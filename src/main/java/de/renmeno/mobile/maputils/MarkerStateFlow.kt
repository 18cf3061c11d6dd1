package de.renmeno.mobile.maputils

import map.marker.MarkerInfo
import zt.f_2
import zt.g_2

class MarkerStateFlow(
    private val upstream: f_2<Boolean>,
    private val markers: MutableList<MarkerInfo>,
    private val mapCoordinator: MapCoordinatorImpl,
) : f_2<List<MarkerInfo>> {

    /**
     * A fresh collector is built per collection, sharing the same markers list.
     */
    override suspend fun a(collector: g_2<List<MarkerInfo>>) {
        upstream.a(
            MarkerStateCollector(
                downstream = collector,
                markers = markers,
                mapCoordinator = mapCoordinator,
            ),
        )
    }
}
