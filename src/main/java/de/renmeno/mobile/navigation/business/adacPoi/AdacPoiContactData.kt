package de.renmeno.mobile.navigation.business.adacPoi

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Contact data of a POI.
 */
@JsonClass(generateAdapter = true)
data class AdacPoiContactData (
        @Json(name = "address") val address: AdacPoiContactAddress?
)
