/*
 * Holds one opening-hours interval: a required day and optional start and end times, read from and
 * written to JSON through Moshi.
 */
package de.renmeno.mobile.navigation_shared.logic.openingHours

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import org.threeten.bp.LocalTime

@Keep
@JsonClass(generateAdapter = true)
data class TimeIntervalDefinition(
    @Json(name = "day") val day: DayDefinition,
    @Json(name = "timeFrom") val timeFrom: LocalTime?,
    @Json(name = "timeTo") val timeTo: LocalTime?
)
