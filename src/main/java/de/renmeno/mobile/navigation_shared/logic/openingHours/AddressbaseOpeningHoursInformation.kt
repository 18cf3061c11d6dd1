/*
 * Turns the deserialized opening-hours payload into the PoiDetailOpeningHourInfo model, localizing
 * its texts with the given Context. Opening definitions and closed definitions go through the same
 * steps. Each definition's time intervals are grouped into one day entry per day, in the order the
 * days first appear, and the definition becomes a season with an optional date range. A null
 * payload yields null.
 */
package de.renmeno.mobile.navigation_shared.logic.openingHours

import android.content.Context
import androidx.annotation.Keep
import app.openinghours.PoiDetailOpeningHourDayInfo
import app.openinghours.PoiDetailOpeningHourInfo
import app.openinghours.PoiDetailOpeningHourSeasonInfo
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import localization.localize
import schedule.DateRange
import schedule.TimeSpan

/**
 * openingHoursInformation is null when the JSON key is missing or null, and then the conversion
 * returns null.
 */
@JsonClass(generateAdapter = true)
@Keep
data class AddressbaseOpeningHoursInformation(
    @Json(name = "openingHoursInformation")
    val openingHoursInformation: OpeningHoursInformation?
) {

    /**
     * The Context is used only to resolve localized texts through localize; each call builds new
     * lists and day entries.
     */
    fun toPoiDetailOpeningHourInfo(context: Context): PoiDetailOpeningHourInfo? {
        openingHoursInformation?.let { infoOpeningHours ->
            val seasonalOpeningHours = arrayListOf<PoiDetailOpeningHourSeasonInfo>()
            // Closed seasons are collected separately and end up in closedSeasons of the result.
            val seasonalClosedHours = arrayListOf<PoiDetailOpeningHourSeasonInfo>()

            infoOpeningHours.openingHourDefinitions?.let { openingHourList ->
                for (openingHourDefinitionDTO in openingHourList) {
                    val dates = arrayListOf<PoiDetailOpeningHourDayInfo>()
                    openingHourDefinitionDTO.timeIntervals?.let {
                        // Intervals lacking a start or an end are dropped, so the !! on timeFrom
                        // and timeTo below act only on intervals that passed this check.
                        for (timeIntervalDto in it.filter { interval -> interval.timeFrom != null && interval.timeTo != null }) {
                            // Grouping by day works like this: given Monday 08:00-12:00, Monday
                            // 13:00-17:00 and Tuesday 09:00-12:00, the second Monday interval
                            // finds the first Monday entry here. The result is two day entries,
                            // holding two spans and one span.
                            val dayInfo = dates.firstOrNull { day -> day.day == timeIntervalDto.day.day }
                            if (dayInfo != null) {
                                // hours is copied into a new mutable list, extended, and assigned
                                // back to the same day entry instead of being appended in place.
                                val newHours = dayInfo.hours.toMutableList()
                                newHours.add(
                                    TimeSpan(
                                        timeIntervalDto.timeFrom!!,
                                        timeIntervalDto.timeTo!!
                                    )
                                )
                                dayInfo.hours = newHours
                            } else {
                                dates.add(
                                    PoiDetailOpeningHourDayInfo(
                                        day = timeIntervalDto.day.day,
                                        hours = mutableListOf(
                                            TimeSpan(
                                                timeIntervalDto.timeFrom!!,
                                                timeIntervalDto.timeTo!!
                                            )
                                        )
                                    )
                                )
                            }
                        }
                    }
                    // A date range exists only when both dates are present; a null yearly counts
                    // as not yearly.
                    val dateRange = if (openingHourDefinitionDTO.dateFrom != null && openingHourDefinitionDTO.dateTo != null)
                        DateRange(
                            openingHourDefinitionDTO.dateFrom,
                            openingHourDefinitionDTO.dateTo,
                            openingHourDefinitionDTO.yearly == true
                        )
                    else null
                    // Opening seasons are kept even without a date range, with period null, unlike
                    // the closed seasons below.
                    seasonalOpeningHours.add(
                        PoiDetailOpeningHourSeasonInfo(
                            description = openingHourDefinitionDTO.description?.localize(context),
                            additionalInformation = openingHourDefinitionDTO.additionalInformation?.localize(context),
                            open = true,
                            period = dateRange,
                            days = dates
                        )
                    )
                }
            }
            infoOpeningHours.closedHourDefinitions?.let { closedHoursList ->
                for (openingHourDefinitionDTO in closedHoursList) {
                    // This is the same grouping as for opening definitions; dates starts empty for
                    // each definition, so days never merge across definitions.
                    val dates = arrayListOf<PoiDetailOpeningHourDayInfo>()
                    openingHourDefinitionDTO.timeIntervals?.let {
                        for (timeIntervalDto in it.filter { interval -> interval.timeFrom != null && interval.timeTo != null }) {
                            val dayInfo = dates.firstOrNull { day -> day.day == timeIntervalDto.day.day }
                            if (dayInfo != null) {
                                val newHours = dayInfo.hours.toMutableList()
                                newHours.add(
                                    TimeSpan(
                                        timeIntervalDto.timeFrom!!,
                                        timeIntervalDto.timeTo!!
                                    )
                                )
                                dayInfo.hours = newHours
                            } else {
                                dates.add(
                                    PoiDetailOpeningHourDayInfo(
                                        day = timeIntervalDto.day.day,
                                        hours = mutableListOf(
                                            TimeSpan(
                                                timeIntervalDto.timeFrom!!,
                                                timeIntervalDto.timeTo!!
                                            )
                                        )
                                    )
                                )
                            }
                        }
                    }
                    // Closed definitions without both dateFrom and dateTo are dropped entirely,
                    // including any day hours grouped above.
                    if (openingHourDefinitionDTO.dateFrom != null && openingHourDefinitionDTO.dateTo != null)
                        seasonalClosedHours.add(
                            PoiDetailOpeningHourSeasonInfo(
                                description = openingHourDefinitionDTO.description?.localize(context),
                                additionalInformation = openingHourDefinitionDTO.additionalInformation?.localize(context),
                                open = false,
                                period = DateRange(
                                    openingHourDefinitionDTO.dateFrom,
                                    openingHourDefinitionDTO.dateTo,
                                    openingHourDefinitionDTO.yearly == true
                                ),
                                days = dates
                            )
                        )
                }
            }

            // temporaryClosed is passed through unchanged; both season lists are empty when the
            // payload has no definitions.
            return PoiDetailOpeningHourInfo(
                temporaryClosed = infoOpeningHours.temporarilyClosed,
                openDescription = infoOpeningHours.openingHourDescription?.localize(context),
                closedDescription = infoOpeningHours.closedHourDescription?.localize(context),
                openSeasons = seasonalOpeningHours,
                closedSeasons = seasonalClosedHours
            )
        }
        // Reached only when openingHoursInformation is null.
        return null
    }

}
