/*
 * Groups a nullable geocoding Feature, a route stop and a center flag.
 */
package app.search4

import app.location.RouteStop
import de.renmeno.mobile.geocodingcomponent.business.Feature

data class PinLocationData(
    val feature: Feature?,
    val locationData: RouteStop,
    val center: Boolean
)
