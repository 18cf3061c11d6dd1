/*
 * Lists the seven weekdays plus a holiday entry used in opening-hours data, each carrying a string
 * resource id for its display name, and maps threeten DayOfWeek values onto them.
 */
package de.renmeno.mobile.navigation_shared.logic.openingHours

import androidx.annotation.Keep
import app.resources.StringResources
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import org.threeten.bp.DayOfWeek

@Keep
@JsonClass(generateAdapter = false)
enum class OpeningHourDay(val nameRes: Int) {
    @Json(name = "Monday")
    MONDAY(nameRes = StringResources.poi_openingHours_day_monday),

    @Json(name = "Tuesday")
    TUESDAY(nameRes = StringResources.poi_openingHours_day_tuesday),

    @Json(name = "Wednesday")
    WEDNESDAY(nameRes = StringResources.poi_openingHours_day_wednesday),

    @Json(name = "Thursday")
    THURSDAY(nameRes = StringResources.poi_openingHours_day_thursday),

    @Json(name = "Friday")
    FRIDAY(nameRes = StringResources.poi_openingHours_day_friday),

    @Json(name = "Saturday")
    SATURDAY(nameRes = StringResources.poi_openingHours_day_saturday),

    @Json(name = "Sunday")
    SUNDAY(nameRes = StringResources.poi_openingHours_day_sunday),

    @Json(name = "Holiday")
    HOLIDAY(nameRes = StringResources.poi_openingHours_day_holiday);

    companion object {
        /**
         * Each of the seven DayOfWeek values maps to the constant of the same name, so
         * DayOfWeek.MONDAY gives MONDAY, and HOLIDAY has no DayOfWeek counterpart.
         */
        fun fromDayOfWeek(dayOfWeek: DayOfWeek): OpeningHourDay =
            when (dayOfWeek) {
                DayOfWeek.MONDAY -> MONDAY
                DayOfWeek.TUESDAY -> TUESDAY
                DayOfWeek.WEDNESDAY -> WEDNESDAY
                DayOfWeek.THURSDAY -> THURSDAY
                DayOfWeek.FRIDAY -> FRIDAY
                DayOfWeek.SATURDAY -> SATURDAY
                DayOfWeek.SUNDAY -> SUNDAY
                else -> HOLIDAY
            }
    }
}
