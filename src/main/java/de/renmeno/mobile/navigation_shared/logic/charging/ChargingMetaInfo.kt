/*
 * Groups operator name and link, hotline, lists of connections and accesses, and string maps under
 * evsIds; every field is nullable, so absent JSON keys leave null.
 */
package de.renmeno.mobile.navigation_shared.logic.charging

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class ChargingMetaInfo(
  @Json(name = "operator") val operator: String?,
  @Json(name = "operatorUrl") val operatorUrl: String?,
  @Json(name = "phoneHotline") val phoneHotline: String?,
  @Json(name = "connections") val connections: List<Connection>?,
  @Json(name = "accesses") val accesses: List<Access>?,
  @Json(name = "evsIds") val evsIds: List<Map<String, String>>?,
)
