package de.renmeno.mobile.navigation_shared.logic.favorites.legacy

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Model class representing a legacy route response.
 *
 * @property routes routes of this response
 */
@JsonClass(generateAdapter = true)
internal data class LegacyRouteResponse(
    @Json(name = "routen") val routes: List<LegacyRoute>
)
