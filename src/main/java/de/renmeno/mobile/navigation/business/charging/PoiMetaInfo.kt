/*
 * Holds an optional product line and an optional, loosely typed map of extra data, each bound to
 * its JSON member name by Moshi.
 */
package de.renmeno.mobile.navigation.business.charging

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class PoiMetaInfo(
        @Json(name = "productline")
        val productline: JsonPoiProductline?,
        @Json(name = "data")
        val data: Map<String, Any?>?
)
