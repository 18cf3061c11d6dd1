/*
 * Checks how a POI's opening hours become the status and text the detail screens show. The helpers
 * build seasons from per-weekday intervals with an optional date range and wrap open and closed
 * seasons in AddressbaseOpeningHoursInformation. They then convert the result with
 * toPoiDetailOpeningHourInfo and ask getOpeningStatus at a given time. Most tests fix the date to
 * one Wednesday, so weekday intervals and date ranges give repeatable results. Two tests render
 * the info into OpeningHoursExpandableItem and read its views, which use the real clock.
 */
package app.openinghours

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import de.renmeno.mobile.navigation_shared.logic.openingHours.AddressbaseOpeningHoursInformation
import de.renmeno.mobile.navigation_shared.logic.openingHours.DayDefinition
import de.renmeno.mobile.navigation_shared.logic.openingHours.HourDefinition
import de.renmeno.mobile.navigation_shared.logic.openingHours.OpeningHourDay
import de.renmeno.mobile.navigation_shared.logic.openingHours.OpeningHoursInformation
import de.renmeno.mobile.navigation_shared.logic.openingHours.TimeIntervalDefinition
import android.widget.TextView
import app.openinghours2.OpeningHoursItem
import de.renmeno.mobile.navigation.ui.openinghour.OpeningHoursExpandableItem
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.LocalTime

/** A POI's opening hours as the detail screens read them: the server's definitions, turned into the status shown. */
@RunWith(RobolectricTestRunner::class)
class OpeningHoursTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * 2024-05-15 is a Wednesday; at() uses it as the date, and one-day seasons use it as both
     * ends.
     */
    private val wednesday = LocalDate.of(2024, 5, 15)

    /**
     * One interval per given day with the same times, e.g. hours("08:00", "20:00", WEDNESDAY)
     * gives a single Wednesday interval from 08:00 to 20:00.
     */
    private fun hours(from: String, to: String, vararg days: OpeningHourDay) =
        days.map { TimeIntervalDefinition(DayDefinition(it), LocalTime.parse(from), LocalTime.parse(to)) }

    /**
     * Both dates default to null; the year-round station below relies on that default.
     */
    private fun season(intervals: List<TimeIntervalDefinition>, from: LocalDate? = null, to: LocalDate? = null) =
        HourDefinition(mapOf("en" to "Season"), null, false, from, to, intervals)

    /**
     * The !! makes a null conversion fail the test at this point rather than later in a status
     * call.
     */
    private fun info(open: List<HourDefinition>, closed: List<HourDefinition>? = null, temporarilyClosed: Boolean = false) =
        AddressbaseOpeningHoursInformation(OpeningHoursInformation(open, closed, null, null, temporarilyClosed))
            .toPoiDetailOpeningHourInfo(context)!!

    /**
     * Returns status and text as a pair so one assertEquals checks both.
     */
    private fun PoiDetailOpeningHourInfo.at(time: String) =
        getOpeningStatus(context, LocalDateTime.of(wednesday, LocalTime.parse(time))).let { it.status to it.statusText }

    @Test
    fun yearRoundHoursGiveOpenClosingAndClosed() {
        val station = info(listOf(season(hours("08:00", "20:00", *OpeningHourDay.values()))))
        assertEquals(OpeningStatus.OPEN to "Open", station.at("12:00"))
        // At 19:30 the 20:00 closing is 30 minutes away and the expected text reads 31 min; 07:30
        // before the 08:00 opening gives the same figure.
        assertEquals(OpeningStatus.CLOSING to "Closes in 31 min", station.at("19:30"))
        assertEquals(OpeningStatus.OPENING to "Opens in 31 min", station.at("07:30"))
        // Only the status is compared after closing time; the text is left unchecked.
        assertEquals(OpeningStatus.CLOSED, station.at("20:30").first)
    }

    @Test
    fun seasonsClosuresAndConflicts() {
        // A season bounded to 2024 around the fixed Wednesday, so the date range itself is part of
        // the check.
        val year = season(hours("08:00", "20:00", OpeningHourDay.WEDNESDAY), LocalDate.of(2024, 1, 1), LocalDate.of(2024, 12, 31))
        // A closed season covering only the fixed Wednesday, 12:00 to 14:00.
        val lunch = season(hours("12:00", "14:00", OpeningHourDay.WEDNESDAY), wednesday, wednesday)
        // a closed season takes its hours out of the open season's day
        assertEquals(OpeningStatus.OPENING to "Opens in 31 min", info(listOf(year), listOf(lunch)).at("13:30"))
        // before its season a POI is closed until the season's first opening day
        val summer = season(hours("08:00", "20:00", OpeningHourDay.WEDNESDAY), LocalDate.of(2024, 6, 1), LocalDate.of(2024, 8, 31))
        val status = info(listOf(summer)).getOpeningStatus(context, LocalDateTime.of(wednesday, LocalTime.NOON))
        // The summer season starts Saturday 2024-06-01, and its first Wednesday is 2024-06-05, so
        // from the fixed date at noon the next change is 2024-06-05 08:00.
        assertEquals(OpeningStatus.CLOSED to LocalDateTime.of(2024, 6, 5, 8, 0), status.status to status.nextChange)
        // two open seasons on one day are ambiguous
        assertEquals(OpeningStatus.CONFLICT, info(listOf(year, lunch)).at("12:00").first)
        // a temporary closure wins over any hours
        assertEquals(OpeningStatus.TEMPORARY_CLOSED to "Temporarily closed", info(listOf(year), temporarilyClosed = true).at("12:00"))
    }

    @Test
    fun aClosureLeavingOneOpenMinuteDoesNotOpenTheWholeDay() {
        val morning = season(hours("08:00", "12:00", OpeningHourDay.WEDNESDAY), LocalDate.of(2024, 1, 1), LocalDate.of(2024, 12, 31))
        val closed = season(hours("08:01", "12:00", OpeningHourDay.WEDNESDAY), wednesday, wednesday)
        // The closure 08:01–12:00 leaves only 08:00–08:01 of the 08:00–12:00 morning; at 15:00 the
        // status must still be CLOSED.
        assertEquals(OpeningStatus.CLOSED, info(listOf(morning), listOf(closed)).at("15:00").first)
    }

    @Test
    fun aPlaceClosedTodayShowsClosedUntilItsNextOpening() {
        // open only on tomorrow's weekday: today the detail row reads closed, until tomorrow's opening
        val tomorrow = LocalDate.now().plusDays(1)
        // The day is mapped by constant name from threeten's DayOfWeek, and valueOf throws if
        // OpeningHourDay lacks that name; the real date is used because the row's setData takes no
        // time.
        val shop = info(listOf(season(hours("12:00", "13:00", OpeningHourDay.valueOf(tomorrow.dayOfWeek.name)))))
        val row = OpeningHoursExpandableItem(context, null)
        row.setData(OpeningHoursItem(shop))
        // The row's status text reads "Closed" for a day with no hours.
        assertEquals("Closed", row.findViewById<TextView>(de.renmeno.mobile.navigation.R.id.uiTvOpenHourStatus).text.toString())
        // The next change is tomorrow at the interval's 12:00 start.
        assertEquals(tomorrow.atTime(12, 0), shop.getOpeningStatus(context, LocalDateTime.now()).nextChange)
    }

    @Test
    fun detailRowShowsTodaysStatusAndTheWeek() {
        val row = OpeningHoursExpandableItem(context, null)
        // An interval from 00:00 to 00:00 on every day is rendered as "Open 24 hours".
        row.setData(OpeningHoursItem(info(listOf(season(hours("00:00", "00:00", *OpeningHourDay.values()))))))
        assertEquals("Open 24 hours", row.findViewById<TextView>(de.renmeno.mobile.navigation.R.id.uiTvOpenHourStatus).text.toString())
        // Seven days were given, and the week layout holds seven children.
        assertEquals(7, row.findViewById<android.view.ViewGroup>(de.renmeno.mobile.navigation.R.id.uiOpeningHoursLayout).childCount)
    }
}
