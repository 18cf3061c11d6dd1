package de.renmeno.mobile.navigation.business.openinghour

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import org.threeten.bp.LocalTime

/**
 * Time interval definition, annotated for moshi.
 */
@Keep
@JsonClass(generateAdapter = true)
data class TimeIntervalDefinition(

  /**
   * The day this definition is valid for.
   */
  @Json(name = "day")
  val day: DayDefinition,

  /**
   * The starttime of the time interval.
   */
  @Json(name = "timeFrom")
  val timeFrom: LocalTime?,

  /**
   * The endtime of the time interval.
   */
  @Json(name = "timeTo")
  val timeTo: LocalTime?

)
