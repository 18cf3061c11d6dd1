package de.renmeno.mobile.navigation.business.adacPoi

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Contact address of a POI.
 */
@JsonClass(generateAdapter = true)
data class AdacPoiContactAddress (
        @Json(name = "phone1") val phoneFirst: String?,
        @Json(name = "phone2") val phoneSecond: String?,
        @Json(name = "email") val email: String?,
        @Json(name = "street") val street: String?,
        @Json(name = "streetNo") val streetNumber: String?,
        @Json(name = "zipcode") val zipcode: String?,
        @Json(name = "city") val city: String?,
        @Json(name = "country") val country: String?,
        @Json(name = "homepage") val homepage: Map<String, String>?
)
