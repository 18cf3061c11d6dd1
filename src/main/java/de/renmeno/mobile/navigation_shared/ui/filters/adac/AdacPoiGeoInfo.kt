/*
 * Wraps one required location, read from and written to JSON under the key "coordinates".
 */
package de.renmeno.mobile.navigation_shared.ui.filters.adac

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import de.renmeno.mobile.navigation_shared.util.location.LocationWrapper

@JsonClass(generateAdapter = true)
data class AdacPoiGeoInfo(
    @Json(name = "coordinates")
    val coordinates: LocationWrapper
)
