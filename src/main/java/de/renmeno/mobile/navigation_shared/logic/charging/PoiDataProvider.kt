package de.renmeno.mobile.navigation_shared.logic.charging

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Represents the data provider of the POI.
 *
 * @param id id of the data provider
 * @param name the name of the data provider
 * @param logo logo of the provider
 */

@JsonClass(generateAdapter = true)
@Keep
data class PoiDataProvider(
    @Json(name = "id") val id: String?,
    @Json(name = "name") val name: String?,
    @Json(name = "importSource") val importSource: String?,
    @Json(name = "url") val url: String?,
    @Json(name = "logo") val logo: String?,
)
