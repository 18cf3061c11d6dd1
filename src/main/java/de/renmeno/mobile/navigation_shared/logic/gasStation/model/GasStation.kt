/*
 * Holds one station parsed from JSON and turns it into a GasStationItem. toStationDetails copies
 * the nested GasStationData fields and packs the eight per-day strings into one FuelPrices. The
 * caller supplies the favorite flag, the selection, the fuel type and the distance.
 */
package de.renmeno.mobile.navigation_shared.logic.gasStation.model

import app.gasstation.GasStationItem

import app.geo.LatLon

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import de.renmeno.mobile.navigation_shared.util.location.LocationWrapper

import distance.DistanceBaseLocation

import fuel.FuelPrices
import fuel.FuelType

@JsonClass(generateAdapter = true)
data class GasStation(
    @Json(name = "coords")
    val coords: LatLon,
    @Json(name = "id")
    val id: String,
    @Json(name = "category")
    val category: String,
    @Json(name = "data")
    val data: GasStationData,
) {
    fun toStationDetails(
        baseLocation: DistanceBaseLocation?,
        isFavorite: Boolean,
        selectedFuelType: FuelType,
        selected: Boolean = false,
    ) = run {
        // This list only serves the null check below; FuelPrices receives the same fields
        // directly.
        val priceData = listOf(
            data.monday,
            data.tuesday,
            data.wednesday,
            data.thursday,
            data.friday,
            data.saturday,
            data.sunday,
            data.holiday,
        )
        // If all eight day strings are null, openingHour is null. If any one is set, for example
        // only Sunday, all eight are passed.
        val fuelPrices = if (priceData.any { it != null }) {
            FuelPrices(
                data.monday,
                data.tuesday,
                data.wednesday,
                data.thursday,
                data.friday,
                data.saturday,
                data.sunday,
                data.holiday,
            )
        } else {
            null
        }

        // Inside with(data), id, coords and category still resolve to GasStation's own properties,
        // because GasStationData has none of them.
        with(data) {
            GasStationItem(
                location = LocationWrapper.fromLatLon(coords),
                id = id,
                postcode = postcode,
                city = city,
                street = if (houseNumber != null) "$street $houseNumber" else street,
                name = label,
                shortDesc = shortDesc,
                quality = quality,
                bioPercentage = bioPercentage,
                openingHour = fuelPrices,
                open = open,
                price = price,
                selectedFuelType = selectedFuelType,
                syc = syc,
                gasStationCategory = category,
                payAtPumpId = payAtPumpId.takeIf { isPayAtPumpAvailable },
                label = label,
                isFavorited = isFavorite,
                selected = selected,
                distanceInfo = baseLocation?.distanceTo(coords),
            )
        }
    }
}
