/*
 * Holds a station's optional details as they arrive in JSON, each mapped from a short wire key and
 * defaulting to null when absent. GasStation.toListItem reads the day strings, the address parts
 * and the other fields. It also uses isPayAtPump to decide whether payAtPumpId is passed on.
 */
package de.renmeno.mobile.navigation.business.gasstation

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GasStationData(
  @Json(name = "postcode")
  val postcode: String? = null,
  @Json(name = "city")
  val city: String? = null,
  @Json(name = "street")
  val street: String? = null,
  @Json(name = "label")
  val label: String? = null,
  @Json(name = "brand")
  val brand: String? = null,
  @Json(name = "shortdesc")
  val shortDesc: String? = null,
  @Json(name = "consumer")
  val consumer: String? = null,
  @Json(name = "thinxnet_id")
  val payAtPumpId: String? = null,
  @Json(name = "open")
  val open: Boolean? = null,
  @Json(name = "cngqual")
  val quality: String? = null,
  @Json(name = "cngbio")
  val bioPercentage: String? = null,
  @Json(name = "price")
  val price: List<de.renmeno.mobile.navigation.business.gasstation.GasStationPriceData>? = null,
  @Json(name = "syc")
  val syc: Boolean? = null,
  @Json(name = "housenumber")
  val houseNumber: String? = null,
  @Json(name = "mon")
  val monday: String? = null,
  @Json(name = "tue")
  val tuesday: String? = null,
  @Json(name = "wed")
  val wednesday: String? = null,
  @Json(name = "thu")
  val thursday: String? = null,
  @Json(name = "fri")
  val friday: String? = null,
  @Json(name = "sat")
  val saturday: String? = null,
  @Json(name = "sun")
  val sunday: String? = null,
  @Json(name = "hol")
  val holiday: String? = null,
) {

  /**
   * True only when consumer equals one fixed string exactly, case included, and the id is non-null
   * and not blank; an id of "  " gives false.
   */
  val isPayAtPump: Boolean get() = consumer == "Spritpreis App" && payAtPumpId?.isNotBlank() == true

  /**
   * An empty companion still lets other code declare extension functions on
   * GasStationData.Companion.
   */
  companion object;
}
