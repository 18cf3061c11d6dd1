/*
 * Holds a POI's coordinates, read from the JSON "coordinates" key.
 */
package de.renmeno.mobile.navigation.business.adacPoi

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import de.renmeno.mobile.navigation.util.location.LocationWrapper

@JsonClass(generateAdapter = true)
data class AdacPoiGeoInfo(
    @Json(name = "coordinates") val coordinates: LocationWrapper
)
