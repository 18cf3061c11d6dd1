/*
 * Pairs a target location with a map zoom level that defaults to 13.
 */
package de.renmeno.mobile.navigation.ui.shared

import de.renmeno.mobile.navigation_shared.util.location.LocationWrapper

data class MapMovementAction(
    val knownLocationData: LocationWrapper,
    val zoomLevel: Double = 13.0
)
