/*
 * Reads route corridors and serializes routes: three getters return the ids of corridors whose
 * category is stopover, camping or charging, or an empty list when corridors is null, and both
 * equality and the request body come from toValhallaJson.
 */
package app.common

import de.renmeno.mobile.navigationcomponent.RouteInfo
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

fun RouteInfo.getStopoverLocations(): List<String> {
    val cs = corridors ?: return listOf()
    return cs.filter { c -> c.category == "stopover" }.map { c -> c.id }
}

fun RouteInfo.getCampingLocations(): List<String> {
    val cs = corridors ?: return listOf()
    return cs.filter { c -> c.category == "camping" }.map { c -> c.id }
}

fun RouteInfo.getChargingLocations(): List<String> {
    val cs = corridors ?: return listOf()
    return cs.filter { c -> c.category == "charging" }.map { c -> c.id }
}

/**
 * Two routes count as the same when their Valhalla JSON strings match exactly.
 */
fun RouteInfo.hasSameKey(other: RouteInfo): Boolean {
    return toValhallaJson() == other.toValhallaJson()
}

fun RouteInfo.toRequestBody(): RequestBody {
    return this.toValhallaJson().toRequestBody("application/json".toMediaType())
}
