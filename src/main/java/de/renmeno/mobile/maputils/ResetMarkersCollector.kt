package de.renmeno.mobile.maputils

import wt.d
import wt.k0_2
import wt.y0_2
import zt.g_2

/**
 * Ignores the received value; any value triggers a full marker reset.
 */
internal class ResetMarkersCollector(
    private val scope: k0_2,
    private val mapCoordinator: MapCoordinatorImpl,
) : g_2<Unit> {

    override suspend fun b(value: Unit) {
        // Launched on the main dispatcher without waiting for it to finish.
        scope.d(y0_2.c()) {
            mapCoordinator.resetMarkers()
        }
    }
}
