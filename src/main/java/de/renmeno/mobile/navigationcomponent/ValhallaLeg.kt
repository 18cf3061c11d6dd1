/*
 * Holds one route leg's maneuvers and encoded shape, kept from shrinking.
 */
package de.renmeno.mobile.navigationcomponent

import androidx.annotation.Keep

@Keep
internal data class ValhallaLeg(
    val maneuvers: List<ValhallaManeuver>,
    val shape: String
)
