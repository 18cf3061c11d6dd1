package de.renmeno.mobile.navigation.business.openinghour

import androidx.annotation.Keep
import androidx.annotation.StringRes
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import de.renmeno.mobile.navigation.R
import org.threeten.bp.DayOfWeek

/**
 * Day of the week or holiday, annotated for moshi.
 */
@Keep
@JsonClass(generateAdapter = false)
enum class OpeningHourDay(@StringRes val nameRes: Int) {
  /**
   * Monday of a week.
   */
  @Json(name = "Monday")
  MONDAY(R.string.poi_openingHours_day_monday),
  /**
   * Tuesday of a week.
   */
  @Json(name = "Tuesday")
  TUESDAY(R.string.poi_openingHours_day_tuesday),
  /**
   * Wednesday of a week.
   */
  @Json(name = "Wednesday")
  WEDNESDAY(R.string.poi_openingHours_day_wednesday),
  /**
   * Thursday of a week.
   */
  @Json(name = "Thursday")
  THURSDAY(R.string.poi_openingHours_day_thursday),
  /**
   * Friday of a week.
   */
  @Json(name = "Friday")
  FRIDAY(R.string.poi_openingHours_day_friday),
  /**
   * Saturday of a week.
   */
  @Json(name = "Saturday")
  SATURDAY(R.string.poi_openingHours_day_saturday),
  /**
   * Sunday of a week.
   */
  @Json(name = "Sunday")
  SUNDAY(R.string.poi_openingHours_day_sunday),

  /**
   * Special value for holidays.
   */
  @Json(name = "Holiday")
  HOLIDAY(R.string.poi_openingHours_day_holiday);

  companion object {
    /**
     * Converts a [DayOfWeek] value to the equivalent OpeningHourDay.
     */
    @Suppress("UNUSED")
    fun fromDayOfWeek(dayOfWeek: DayOfWeek): OpeningHourDay {
      // DayOfWeek has only the seven values mapped here, so the else branch is never taken and
      // HOLIDAY is never returned from this function.
      return when (dayOfWeek) {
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
}
