/*
 * Data class holding a trip's legs; @Keep keeps it through code shrinking.
 */
package de.renmeno.mobile.navigationcomponent

import androidx.annotation.Keep

@Keep
internal data class ValhallaTrip(val legs: List<ValhallaLeg>)
