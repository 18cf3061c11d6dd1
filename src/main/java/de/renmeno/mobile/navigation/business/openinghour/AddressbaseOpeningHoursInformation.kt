/*
 * Converts the parsed opening-hours payload into an OpeningHourDetailInfo. The method walks the
 * open definitions first, then the closed ones. For each definition it groups the complete time
 * intervals by day, then wraps them in an OpeningHourSection together with the localized
 * description, the localized additional information and an optional date range. Open and closed
 * sections go into separate lists. These are returned with the temporary-closure flag and the two
 * localized overall descriptions, and every call rebuilds the lists from scratch.
 */
package de.renmeno.mobile.navigation.business.openinghour

import android.content.Context

import androidx.annotation.Keep

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import de.renmeno.mobile.navigation.business.adacPoi.AdacPoiTextLocalizer
import de.renmeno.mobile.navigation.ui.openinghour.DayOpeningHours
import de.renmeno.mobile.navigation.ui.openinghour.OpeningHourDetailInfo
import de.renmeno.mobile.navigation.ui.openinghour.OpeningHourSection
import de.renmeno.mobile.navigation.util.time.DateRangeInfo
import de.renmeno.mobile.navigation.util.time.TimeInterval

/**
 * Root JSON object whose single field holds the nested opening-hours data; the field is null when
 * the key is absent or explicitly null.
 */
@Keep
@JsonClass(generateAdapter = true)
data class AddressbaseOpeningHoursInformation(
    @Json(name = "openingHoursInformation") val openingHoursInformation: OpeningHoursInformation?
) {
    /**
     * Returns null only when no nested information was parsed; if both definition lists are null
     * it still returns a result, with both section lists empty.
     */
    fun toPoiDetailOpeningHourInfo(context: Context): OpeningHourDetailInfo? {
        if (openingHoursInformation == null) return null

        val openingSections = mutableListOf<OpeningHourSection>()

        val closedSections = mutableListOf<OpeningHourSection>()

        //Open sections
        openingHoursInformation.openingHourDefinitions?.forEach { openHourDefinition ->
            val timeIntervals = mutableListOf<DayOpeningHours>()

            // Intervals of the same day are collected in one entry
            openHourDefinition.timeIntervals?.filter { it.timeFrom != null && it.timeTo != null }
                    ?.forEach { interval ->
                        var addNewInterval = true
                        // Linear search for an entry with the same day, so days keep the order in
                        // which they first appear; for example, Mon 08:00-12:00, Tue 09:00-17:00,
                        // Mon 13:00-18:00 gives two entries: Mon with two intervals and Tue with
                        // one.
                        for (index in 0 until timeIntervals.size) {
                            val openingHour = timeIntervals[index]
                            if (openingHour.day == interval.day.day) {
                                // The stored list was created with listOf, so it is copied into a
                                // mutable list, extended, and assigned back to the entry.
                                val newTimeInterval = timeIntervals[index].timeIntervals.toMutableList()
                                // The !! cannot fail because the filter above drops every interval
                                // that lacks either time.
                                newTimeInterval.add(TimeInterval(interval.timeFrom!!, interval.timeTo!!))
                                timeIntervals[index].timeIntervals = newTimeInterval
                                addNewInterval = false
                                break
                            }
                        }

                        if (addNewInterval) {
                            timeIntervals.add(DayOpeningHours(interval.day.day, listOf(TimeInterval(interval.timeFrom!!, interval.timeTo!!))))
                        }
                    }

            // A date range is attached only when both dates are present, and a null yearly counts
            // as false; open sections are kept even without a range, with timeInfo null.
            val timeInfo = if (openHourDefinition.dateFrom != null && openHourDefinition.dateTo != null) {
                DateRangeInfo(openHourDefinition.dateFrom, openHourDefinition.dateTo, openHourDefinition.yearly == true)
            } else null

            openingSections.add(OpeningHourSection(
                    description = openHourDefinition.description?.let { AdacPoiTextLocalizer.localize(it, context) },
                    additionalInformation = openHourDefinition.additionalInformation?.let { AdacPoiTextLocalizer.localize(it, context) },
                    isOpen = true,
                    timeInfo = timeInfo,
                    openingHours = timeIntervals))
        }

        //Closed sections
        openingHoursInformation.closedHourDefinitions?.forEach { closedHourDefinition ->
            val timeIntervals = mutableListOf<DayOpeningHours>()

            // Intervals of the same day are collected in one entry
            closedHourDefinition.timeIntervals?.filter { it.timeFrom != null && it.timeTo != null }
                    ?.forEach { interval ->
                        var addNewInterval = true
                        // Same per-day grouping as in the open-definition loop above.
                        for (index in 0 until timeIntervals.size) {
                            val openingHour = timeIntervals[index]
                            if (openingHour.day == interval.day.day) {
                                val newTimeInterval = timeIntervals[index].timeIntervals.toMutableList()
                                newTimeInterval.add(TimeInterval(interval.timeFrom!!, interval.timeTo!!))
                                timeIntervals[index].timeIntervals = newTimeInterval
                                addNewInterval = false
                                break
                            }
                        }

                        if (addNewInterval) {
                            timeIntervals.add(DayOpeningHours(interval.day.day, listOf(TimeInterval(interval.timeFrom!!, interval.timeTo!!))))
                        }
                    }


            // Unlike open definitions, a closed definition without both dates is dropped entirely,
            // so its grouped intervals never reach the result.
            if (closedHourDefinition.dateFrom != null && closedHourDefinition.dateTo != null) {
                closedSections.add(
                        OpeningHourSection(
                                description = closedHourDefinition.description?.let { AdacPoiTextLocalizer.localize(it, context) },
                                additionalInformation = closedHourDefinition.additionalInformation?.let { AdacPoiTextLocalizer.localize(it, context) },
                                isOpen = false,
                                timeInfo = DateRangeInfo(closedHourDefinition.dateFrom, closedHourDefinition.dateTo, closedHourDefinition.yearly == true),
                                openingHours = timeIntervals

                        )
                )
            }
        }


        // temporarilyClosed is passed through unchanged; only the two text fields are localized.
        return OpeningHourDetailInfo(
                temporarilyClosed = openingHoursInformation.temporarilyClosed,
                openingHourDescription = openingHoursInformation.openingHourDescription?.let { AdacPoiTextLocalizer.localize(it, context) },
                closedHourDescription = openingHoursInformation.closedHourDescription?.let { AdacPoiTextLocalizer.localize(it, context) },
                sectionsOpen = openingSections,
                sectionsClosed = closedSections
        )
    }
}
