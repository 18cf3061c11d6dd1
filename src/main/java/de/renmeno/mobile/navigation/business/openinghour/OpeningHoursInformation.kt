package de.renmeno.mobile.navigation.business.openinghour

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Opening hours information, annotated for moshi.
 */
@Keep
@JsonClass(generateAdapter = true)
data class OpeningHoursInformation(

  /**
   * The definitions of the opening times of the POI.
   */
  @Json(name = "openingHourDefinitions")
  val openingHourDefinitions: List<HourDefinition>?,

  /**
   * The definitions of the closed days of the POI.
   */
  @Json(name = "closedHourDefinitions")
  val closedHourDefinitions: List<HourDefinition>?,

  /**
   * The textual description of opening times.
   */
  @Json(name = "openingHours")
  val openingHourDescription: Map<String, String>?,

  /**
   * The textual description of closed days.
   */
  @Json(name = "descriptionClosedDays")
  val closedHourDescription: Map<String, String>?,

  /**
   * Flag to indicate that the POI was temporarily closed.
   */
  @Json(name = "temporarilyClosed")
  val temporarilyClosed: Boolean
)
