/*
 * Holds optional POI metadata: a product line and a free-form map of JSON values keyed by name.
 */
package de.renmeno.mobile.navigation_shared.logic.charging

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class PoiMetaInfo(
    @Json(name = "productline") val productline: JsonPoiProductline?,
    @Json(name = "data") val data: Map<String, Any>?,
)
