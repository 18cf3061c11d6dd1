/*
 * Wraps the OpeningHourDay that arrives in a JSON object under the key name.
 */
package de.renmeno.mobile.navigation.business.openinghour

import androidx.annotation.Keep

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class DayDefinition(
    @Json(name = "name")
    val day: OpeningHourDay
)
