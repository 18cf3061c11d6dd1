/*
 * Builds a car-screen list row for a gas station, titled from its formatted address. When price
 * data exists it adds a price text line and a rendered price image; otherwise a tinted gas-station
 * drawable is used.
 */
package app.auto.row

import androidx.car.app.CarContext
import androidx.car.app.model.CarIcon
import androidx.car.app.model.Row
import app.car.CarIcons
import app.car.toCarIcon
import formatting.DateFormatter
import app.gasstation.GasStationItem
import app.res.StringIds as AndroidAutoIds
import app.res2.DrawableIds
import app.resources.StringResources
import de.renmeno.mobile.navigation_shared.ui.gasStation.GasStationPriceView

fun GasStationItem.createGasStationRow(carContext: CarContext): Row.Builder {
    val builder = Row.Builder()
    val formattedAddress = getListItemFormattedAddress(carContext)
    builder.setTitle(formattedAddress.title ?: carContext.getString(StringResources.favorite_title_fallback))
    formattedAddress.subtitle?.let { builder.addText(it) }
    var carIcon: CarIcon? = null
    gasStationPriceData?.let { gspd ->
        val priceName = carContext.getString(gspd.type.stringRes)
        val priceTime = DateFormatter.createTimeAbbrev(carContext, gspd.value).text
        // The extra text line pairs the fuel type's name with the abbreviation DateFormatter makes
        // from the price data's value.
        builder.addText(carContext.getString(AndroidAutoIds.androidAuto_gas_price_format, priceName, priceTime))
        carIcon = GasStationPriceView(carContext).apply {
            bindPriceData(priceData = gspd, selectedFuelType = selectedFuelType)
        }.renderBitmap(
            darkmode = true,
        ).toCarIcon()
    }
    if (carIcon == null) {
        carIcon = CarIcons.createTintedCarIcon(DrawableIds.ic_gas_station_black_secondary, carContext)
    }
    // The assertion holds because the fallback above fills carIcon whenever it is still null.
    builder.setImage(carIcon!!)
    return builder
}
