/*
 * Compares a new marker list with the coordinator's current markers and passes the full list, the
 * created additions and the removals to the coordinator in one call.
 */
package de.renmeno.mobile.maputils

import logging2.Logs
import map.marker.MarkerInfo

internal class DiffMarkersCoroutine(
    private val mapCoordinator: MapCoordinatorImpl,
) {

    suspend operator fun invoke(allPlaces: List<MarkerInfo>) {
        val currentPoiMarkers = mapCoordinator.currentMarkers.get()

        // Any marker for which createPoiMarker returns null is dropped, so toAdd can be shorter
        // than the number of new entries.
        val toAdd = allPlaces.filterNot { currentPoiMarkers.contains(it) }
            .mapNotNull { mapCoordinator.createPoiMarker(mapCoordinator.application, it) }

        // Matching uses equals on both sides, so a marker that changed any field counts as one
        // removal plus one addition.
        val toRemove = currentPoiMarkers.filterNot { allPlaces.contains(it) }
            .map { mapCoordinator.markerToRemove(it) }

        Logs.debug("found changed poi markers. toRemove: ${toRemove.size}, toAdd: ${toAdd.size}")
        mapCoordinator.applyMarkerChanges(allPlaces, toAdd, toRemove)
    }
}
