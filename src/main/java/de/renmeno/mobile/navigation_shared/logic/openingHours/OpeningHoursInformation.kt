/*
 * Carries the opening-hours data of one place: lists of opening and closed rules, localized
 * summary texts and a required temporarily-closed flag, with two properties read from JSON keys of
 * other names.
 */
package de.renmeno.mobile.navigation_shared.logic.openingHours

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class OpeningHoursInformation(
    @Json(name = "openingHourDefinitions")
    val openingHourDefinitions: List<HourDefinition>?,
    @Json(name = "closedHourDefinitions")
    val closedHourDefinitions: List<HourDefinition>?,
    @Json(name = "openingHours")
    val openingHourDescription: Map<String, String>?,
    @Json(name = "descriptionClosedDays")
    val closedHourDescription: Map<String, String>?,
    @Json(name = "temporarilyClosed")
    val temporarilyClosed: Boolean
)
