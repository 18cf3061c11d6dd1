/*
 * Holds one access entry as nullable fields, which Moshi maps to and from JSON keys of the same
 * names.
 */
package de.renmeno.mobile.navigation_shared.logic.charging

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class Access(
  @Json(name = "accessTitle") val accessTitle: String?,
  @Json(name = "accessUrl") val accessUrl: String?,
  @Json(name = "accessTypes") val accessTypes: List<Map<String, String>>?,
)
