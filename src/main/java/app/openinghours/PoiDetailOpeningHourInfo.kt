package app.openinghours

import android.content.Context
import android.os.Parcelable
import de.renmeno.mobile.navigation_shared.logic.openingHours.OpeningHourDay
import kotlinx.parcelize.Parcelize
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.temporal.ChronoUnit.MINUTES
import poi.PoiType
import de.renmeno.mobile.navigation.R
import schedule.TimeSpan

@Parcelize data class PoiDetailOpeningHourInfo(
    val temporaryClosed: Boolean,
    private val openDescription: String?,
    private val closedDescription: String?,
    private val openSeasons: List<PoiDetailOpeningHourSeasonInfo>?,
    private val closedSeasons: List<PoiDetailOpeningHourSeasonInfo>?,
) : Parcelable {

    // a single open season without a period applies to the whole year
    val isYearRound get() = openSeasons?.size == 1 && openSeasons.first().period == null

    fun getOpeningHours(currentDate: LocalDate, checkForFullDayFromPrevious: Boolean = true): OpenTimeRangeResult {
        val currentDay: OpeningHourDay = OpeningHourDay.fromDayOfWeek(currentDate.dayOfWeek)

        var affectedByHolidays = false

        // opening hours of the previous day that reach into the current day
        val previousEveningSpanOnCurrentDay: List<LocalDateTime>? = if (checkForFullDayFromPrevious && !isYearRound) {
            val previousDay = currentDate.minusDays(1)
            // The nested call passes false so the look-back goes only one day and cannot recurse
            // further; it is skipped entirely for year-round hours.
            val previousDayResult = getOpeningHours(previousDay, checkForFullDayFromPrevious = false)
            // Only the first previous-day span that ends on currentDate is used, and only its
            // date-times that fall on currentDate are kept.
            previousDayResult.openingHours?.firstOrNull { it.endDateTime(previousDay).toLocalDate() == currentDate }?.toDateTimes(previousDay)?.filter { it.toLocalDate() == currentDate }.also {
                // The previous day's holiday flag carries over only when that span contributes
                // more than one date-time to today.
                affectedByHolidays = previousDayResult.affectedByHolidays && ((it?.count() ?: 0) > 1)
            }
        } else null

        val currentOpenSeasons: List<PoiDetailOpeningHourSeasonInfo>
        val currentClosedSeasons: List<PoiDetailOpeningHourSeasonInfo>

        if ((openSeasons?.size ?: 0) > 1 || openSeasons?.firstOrNull()?.period != null) {
            // A season applies only if its period contains the date and it lists today's weekday;
            // seasons without a period never match here.
            currentOpenSeasons = openSeasons.orEmpty().filter { it.period?.containsDate(currentDate) == true && it.days?.any { it.day == currentDay } == true }
            currentClosedSeasons = closedSeasons.orEmpty().filter { it.period?.containsDate(currentDate) == true && it.days?.any { it.day == currentDay } == true }
            affectedByHolidays = affectedByHolidays ||
                openSeasons?.any { it.period?.containsDate(currentDate) == true && it.days?.any { it.day == OpeningHourDay.HOLIDAY } == true } == true ||
                closedSeasons?.any { it.period?.containsDate(currentDate) == true && it.days?.any { it.day == OpeningHourDay.HOLIDAY } == true } == true

            // Overlapping seasons for one day make the hours ambiguous, so no hours are returned.
            if (currentOpenSeasons.count() > 1 || currentClosedSeasons.count() > 1) return OpenTimeRangeResult(currentDay, ResultStatus.CONFLICT, null, false)
        } else {
            // at most on open period without the period set -> it's true for the whole year
            currentOpenSeasons = if (openSeasons?.size == 1 && openSeasons.first().period == null) openSeasons else emptyList()
            // Closed seasons are ignored when the open season covers the whole year.
            currentClosedSeasons = emptyList()
        }

        val openHoursForCurrentDay = currentOpenSeasons.firstOrNull()?.days?.firstOrNull { it.day == currentDay }
        val closedHoursForCurrentDay = currentClosedSeasons.firstOrNull()?.days?.firstOrNull { it.day == currentDay }

        val dateTimes = mutableListOf<LocalDateTime>()
            .apply {
                // A single leftover point, such as a span ending exactly at midnight, forms no
                // span and is dropped.
                if (previousEveningSpanOnCurrentDay != null && previousEveningSpanOnCurrentDay.count() > 1) addAll(previousEveningSpanOnCurrentDay)
                openHoursForCurrentDay?.hours?.forEach { timespan ->
                    addAll(timespan.toDateTimes(currentDate, isYearRound))
                }
            }.distinct().toMutableList()

        val dateTimesToRemove = mutableListOf<LocalDateTime>()
            .apply {
                closedHoursForCurrentDay?.hours?.forEach { timespan ->
                    addAll(timespan.toDateTimes(currentDate, isYearRound))
                }
            }.distinct().toMutableList()

        // Closed hours are subtracted point by point, so they must produce the same date-time
        // steps as the open hours to cancel them.
        dateTimes.removeAll(dateTimesToRemove)

        // Dates are dropped here, so carried-over previous-evening times become plain times of the
        // current day.
        return OpenTimeRangeResult(currentDay, ResultStatus.SUCCESS, TimeSpan.groupIntoSpans(dateTimes.map { it.toLocalTime() }), affectedByHolidays)
    }

    private fun poiStatusText(context: Context, status: OpeningStatus, minutes: Long? = null): String? = when (status) {
        OpeningStatus.TEMPORARY_CLOSED -> context.getString(R.string.poi_openingHours_closedTemporarily)
        OpeningStatus.OPEN24 -> context.getString(R.string.poi_openingHours_open24h)
        OpeningStatus.OPEN -> context.getString(R.string.poi_openingHours_open)
        OpeningStatus.CLOSING -> context.getString(R.string.poi_openingHours_closingSoon_format, context.getString(R.string.minute_format, minutes ?: 0L))
        OpeningStatus.OPENING -> context.getString(R.string.poi_openingHours_openingSoon_format, context.getString(R.string.minute_format, minutes ?: 0L))
        OpeningStatus.CLOSED -> context.getString(R.string.poi_openingHours_closed)
        OpeningStatus.UNKNOWN, OpeningStatus.CONFLICT -> null
    }

    private fun chargingStatusText(context: Context, status: OpeningStatus, @Suppress(
        "UNUSED_PARAMETER"
    ) minutes: Long? = null): String? = when (status) {
        // For charging, opening soon is still shown as closed.
        OpeningStatus.TEMPORARY_CLOSED, OpeningStatus.OPENING, OpeningStatus.CLOSED -> context.getString(R.string.charging_openingHours_closed)
        OpeningStatus.OPEN24 -> context.getString(R.string.charging_openingHours_open24h)
        OpeningStatus.OPEN, OpeningStatus.CLOSING -> context.getString(R.string.charging_openingHours_open)
        OpeningStatus.UNKNOWN, OpeningStatus.CONFLICT -> null
    }

    private fun statusText(context: Context, poiType: PoiType?, status: OpeningStatus, minutes: Long? = null) = when (poiType) {
        PoiType.CHARGING -> chargingStatusText(context, status, minutes)
        else -> poiStatusText(context, status, minutes)
    }

    /**
     * Tries to find the next opening time starting on the **next day** of `currentDate`.
     */
    private fun findNextOpeningTime(currentDate: LocalDate): LocalDateTime? {
        // This takes the end of the last listed season with a period, not the latest end; with
        // none, the search covers the following seven days, as the weekly hours then repeat.
        val maxDate = openSeasons?.mapNotNull { it.period?.endDate }?.lastOrNull() ?: currentDate.plusWeeks(1).plusDays(1)
        var tempDate = currentDate.plusDays(1)
        // maxDate itself is never checked, and nothing is searched if the next day is not before
        // maxDate.
        while (tempDate.isBefore(maxDate)) {
            val openingHoursForTempDate = getOpeningHours(tempDate)
            // This returns on the first day that has any opening hours; otherwise it moves to the
            // following day.
            return openingHoursForTempDate.openingHours?.firstOrNull()?.startTime?.atDate(tempDate) ?: run {
                tempDate = tempDate.plusDays(1)
                continue
            }
        }
        return null
    }

    /**
     * Returns the current opening status of this POI for the given `currentTime`.
     * @param context Used to retrieve string resources
     * @param currentTime The current date and time
     * @param poiType The POI type, used to set the correct status text
     */
    fun getOpeningStatus(context: Context, currentTime: LocalDateTime, poiType: PoiType? = null): OpeningStatusInfo {
        if (temporaryClosed) {
            // A temporary closure overrides any opening hours and never reports holiday influence.
            return OpeningStatusInfo(OpeningStatus.TEMPORARY_CLOSED, statusText(context, poiType, OpeningStatus.TEMPORARY_CLOSED), currentTime, false)
        }
        val currentDate = currentTime.toLocalDate()
        val openingHoursResult = getOpeningHours(currentDate)
        when (openingHoursResult.result) {
            ResultStatus.SUCCESS -> {
                // A full-day span takes precedence over the check for the current time.
                openingHoursResult.openingHours?.firstOrNull { it.isFullDay() }?.also { timespan ->
                    return OpeningStatusInfo(OpeningStatus.OPEN24, statusText(context, poiType, OpeningStatus.OPEN24), timespan.endTime.atDate(currentTime.toLocalDate()), openingHoursResult.affectedByHolidays) // Poi is full day open
                } ?: openingHoursResult.openingHours?.firstOrNull { it.contains(currentTime, currentDate = currentDate) }?.also { timespan -> // Current time is during an opening period
                    val until = timespan.endDateTime(currentDate)
                    // Partial minutes are truncated: at 17:00:30 with closing at 18:00 this is 59.
                    val minutes = MINUTES.between(currentTime, until) // Minutes until opening period ends
                    // Exactly 60 minutes left already counts as closing.
                    val status = if (minutes > 60) OpeningStatus.OPEN else OpeningStatus.CLOSING // Flag as closing soon if at most 60 minutes
                    // One is added so a truncated remainder is rounded up: 59 becomes "60
                    // minutes".
                    return OpeningStatusInfo(status, statusText(context, poiType, status, minutes + 1), until, openingHoursResult.affectedByHolidays)
                } ?: run {
                    // Otherwise search for the next opening time
                    openingHoursResult.openingHours?.firstOrNull { it.startTime.isAfter(currentTime.toLocalTime()) }?.startTime?.atDate(currentDate) ?: findNextOpeningTime(currentDate)
                }?.also { until ->
                    // we found the next opening time, on the current date or on one of the next dates
                    val minutes = MINUTES.between(currentTime, until) // Minutes until opening period starts
                    // Opening exactly 60 minutes from now counts as opening soon.
                    val status = if (minutes <= 60) OpeningStatus.OPENING else OpeningStatus.CLOSED // Flag as opening soon if at most 60 minutes
                    return OpeningStatusInfo(status, statusText(context, poiType, status, minutes + 1), until, openingHoursResult.affectedByHolidays)
                }
            }
            else -> return OpeningStatusInfo(OpeningStatus.CONFLICT, null, currentTime, false)
        }
        return OpeningStatusInfo(OpeningStatus.UNKNOWN, null, currentTime, false)
    }
}
