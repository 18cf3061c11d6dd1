/*
 * Wraps a single ValhallaTrip, kept along with its names from shrinking.
 */
package de.renmeno.mobile.navigationcomponent

import androidx.annotation.Keep

@Keep
internal data class ValhallaRoute(
    val trip: ValhallaTrip
)
