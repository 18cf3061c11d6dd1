package de.renmeno.mobile.maputils

import map.marker.MarkerInfo
import zt.f_2
import zt.g_2

/**
 * Each collection wraps the given collector so repeats of the current marker list never reach it.
 */
class DistinctFlow(
    private val upstream: f_2<MutableList<MarkerInfo>>,
    private val mapCoordinator: MapCoordinatorImpl,
) : f_2<MutableList<MarkerInfo>> {

    override suspend fun a(collector: g_2<MutableList<MarkerInfo>>) {
        upstream.a(
            DistinctCollector(
                downstream = collector,
                mapCoordinator = mapCoordinator,
            ),
        )
    }
}
