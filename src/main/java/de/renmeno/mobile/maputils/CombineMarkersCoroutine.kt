package de.renmeno.mobile.maputils

import map.marker.MarkerInfo
import zt.g_2
import zt.o

class CombineMarkersCoroutine(
    private val mapCoordinator: MapCoordinatorImpl,
) {

    /**
     * The marker list is fixed here; only the zoom applied to it changes on later values.
     */
    suspend operator fun invoke(collector: g_2<List<MarkerInfo>>, filteredMarkers: MutableList<MarkerInfo>) {
        collector.o(
            MarkerStateFlow(
                upstream = mapCoordinator.markerStateFlow,
                markers = filteredMarkers,
                mapCoordinator = mapCoordinator,
            ),
        )
    }
}
