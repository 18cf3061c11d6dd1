/*
 * Describes one cell of a routing matrix: the from and to indexes it connects plus an optional
 * distance and travel time, which can be turned into a RoutingDistanceData.
 */
package de.renmeno.mobile.navigation_shared.logic.routing

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable
import navigation.tunnel.RoutingDistanceData

@Keep
@JsonClass(generateAdapter = true)
data class MatrixRoutingItem(
    @Json(name = "distance") val distanceInKm: Double?,
    @Json(name = "time") val timeInSeconds: Int?,
    @Json(name = "to_index") val toIndex: Int,
    @Json(name = "from_index") val fromIndex: Int
) : Serializable {

    // Distance in meters and time in whole minutes, or null if either value is missing.
    fun toSimpleMatrixData(): RoutingDistanceData? {
        // For example, 2.5 km and 125 s give 2500.0 m and 2 minutes, because Int division drops
        // the remaining 5 seconds.
        return if (distanceInKm!= null && timeInSeconds!= null) {
            RoutingDistanceData(
                distanceInKm * 1000,
                timeInSeconds / 60
            )
        } else {
            null
        }
    }
}
