/*
 * Describes one charging access option decoded from JSON by Moshi; every field is nullable, so
 * absent keys become null.
 */
package de.renmeno.mobile.navigation.business.charging

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class Access(
    @Json(name = "accessTitle")
    val accessTitle: String?,
    @Json(name = "accessUrl")
    val accessUrl: String?,
    @Json(name = "accessTypes")
    val accessTypes: List<Map<String, String>>?,
)
