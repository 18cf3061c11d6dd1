/*
 * Wraps an optional route summary for one trip, parsed by Moshi and Java-serializable like the
 * SummaryResponse it holds.
 */
package de.renmeno.mobile.navigation_shared.logic.routing

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

@Keep
@JsonClass(generateAdapter = true)
data class TripResponse(
  @Json(name = "summary")
  val summary: SummaryResponse?,
): Serializable
