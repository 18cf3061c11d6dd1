/*
 * Wraps one optional integer read from the "id" key.
 */
package de.renmeno.mobile.navigation_shared.logic.charging

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class JsonPoiProductline(
    @Json(name = "id")
    val id: Int?
)
