/*
 * Holds one hours definition parsed from JSON: two text maps, an optional date range with a yearly
 * flag, and a list of time intervals. Every field is nullable, so a missing key leaves it null
 * instead of failing.
 */
package de.renmeno.mobile.navigation.business.openinghour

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
