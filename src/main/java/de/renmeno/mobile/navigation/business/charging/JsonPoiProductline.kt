/*
 * Holds the optional integer id read from the JSON key "id".
 */
package de.renmeno.mobile.navigation.business.charging

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class JsonPoiProductline(
    @Json(name = "id") val id: Int?,
)
