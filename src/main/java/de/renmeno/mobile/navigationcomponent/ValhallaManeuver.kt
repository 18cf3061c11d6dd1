/*
 * Holds one maneuver's begin and end indexes into its leg shape.
 */
package de.renmeno.mobile.navigationcomponent

import androidx.annotation.Keep

@Keep
internal data class ValhallaManeuver(
    val begin_shape_index: Int,
    val end_shape_index: Int
)
