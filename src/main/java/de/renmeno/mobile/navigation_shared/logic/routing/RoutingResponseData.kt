/*
 * Wraps the optional trip of a routing response, read from the JSON field trip, as a Serializable
 * value.
 */
package de.renmeno.mobile.navigation_shared.logic.routing

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

@Keep
@JsonClass(generateAdapter = true)
data class RoutingResponseData(
    @Json(name = "trip") val trip: TripResponse?
) : Serializable
