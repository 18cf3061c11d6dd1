/*
 * Carries a route summary's travel time and length, both optional, readable by Moshi and storable
 * through Java serialization.
 */
package de.renmeno.mobile.navigation_shared.logic.routing

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

@Keep
@JsonClass(generateAdapter = true)
data class SummaryResponse(
  @Json(name = "time")
  val time: Int?,

  @Json(name = "length")
  val length: Double?,
): Serializable
