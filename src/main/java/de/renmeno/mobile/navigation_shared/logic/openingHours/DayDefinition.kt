/*
 * Wraps one OpeningHourDay, which the JSON carries under the key "name" rather than "day".
 */
package de.renmeno.mobile.navigation_shared.logic.openingHours

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class DayDefinition(
    @Json(name = "name")
    val day: OpeningHourDay
)
