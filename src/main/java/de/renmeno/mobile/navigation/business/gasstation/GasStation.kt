/*
 * Models a station as parsed from JSON: coordinates, id, category and a detail record. toListItem
 * turns it into a GasStationItem for display. It builds FuelPrices from the eight day strings only
 * when at least one is set, and it joins street and house number. It exposes the payment id only
 * when isPayAtPump holds, and it measures distance from an optional base location.
 */
package de.renmeno.mobile.navigation.business.gasstation

import fuel.FuelType
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import app.geo.LatLon
import de.renmeno.mobile.navigation.util.location.LocationWrapper
import de.renmeno.mobile.navigation.uxarchpoc.route.RouteBaseLocation

@JsonClass(generateAdapter = true)
data class GasStation(@Json(name = "coords") val coords: LatLon, @Json(name = "id") val id: String,
                      @Json(name = "category") val category: String,
                      @Json(name = "data") val data: GasStationData ) {

  fun toListItem(baseLocation: RouteBaseLocation?, isFavorite: Boolean, selectedFuelType: FuelType): de.renmeno.mobile.navigation.business.gasstation.GasStationItem {

    // If all eight day fields are null, fuelPrices is null; if only holiday is set, FuelPrices
    // gets seven nulls plus the holiday value.
    val fuelPrices = if (listOf(
        data.monday,
        data.tuesday,
        data.wednesday,
        data.thursday,
        data.friday,
        data.saturday,
        data.sunday,
        data.holiday
      ).any { it != null }) {
      FuelPrices(
        data.monday,
        data.tuesday,
        data.wednesday,
        data.thursday,
        data.friday,
        data.saturday,
        data.sunday,
        data.holiday
      )
    } else null

    // Arguments are positional and follow the item's order. Street "Main St" with house number "5"
    // becomes "Main St 5", and without a house number the street passes through unchanged.
    // Distance is null when baseLocation is null.
    return de.renmeno.mobile.navigation.business.gasstation.GasStationItem(
      LocationWrapper.from(coords),
      id,
      data.postcode,
      data.city,
      if (data.houseNumber != null) "${data.street} ${data.houseNumber}" else data.street,
      data.label,
      data.shortDesc,
      data.quality,
      data.bioPercentage,
      fuelPrices,
      data.open,
      data.price,
      selectedFuelType,
      data.syc,
      category,
      if (data.isPayAtPump) data.payAtPumpId else null,
      data.brand,
      isFavorite,
      distance = baseLocation?.distanceTo(coords)
    )
  }
}
