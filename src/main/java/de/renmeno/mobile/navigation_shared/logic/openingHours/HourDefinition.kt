/*
 * Holds one opening-hours or closing-hours rule as read from JSON: localized texts keyed by
 * string, an optional date range, a yearly flag and a list of time intervals, and every field may
 * be null.
 */
package de.renmeno.mobile.navigation_shared.logic.openingHours

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import org.threeten.bp.LocalDate

@Keep
@JsonClass(generateAdapter = true)
data class HourDefinition(
    @Json(name = "description")
    val description: Map<String, String>?,
    @Json(name = "additionalInformation")
    val additionalInformation: Map<String, String>?,
    @Json(name = "yearly")
    val yearly: Boolean?,
    @Json(name = "dateFrom")
    val dateFrom: LocalDate?,
    @Json(name = "dateTo")
    val dateTo: LocalDate?,
    @Json(name = "timeIntervals")
    val timeIntervals: List<TimeIntervalDefinition>?
)
