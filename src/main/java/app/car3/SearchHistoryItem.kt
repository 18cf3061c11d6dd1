/*
 * Wraps a stored address so it can be shown as a row in a car-screen list. createRow builds a
 * title, one combined text line, an optional tinted icon and optional place metadata, and returns
 * the builder unbuilt.
 */
package app.car3

import address.AbstractAddressLocation
import androidx.car.app.CarContext
import androidx.car.app.model.CarLocation
import androidx.car.app.model.Metadata
import androidx.car.app.model.Place
import androidx.car.app.model.Row
import app.car.CarIcons
import app.res.StringIds
import formatting.DateFormatter

data class SearchHistoryItem(val item: AbstractAddressLocation) :
    CarRowProvider {

    override fun createRow(context: CarContext): Row.Builder {
        val rowBuilder = Row.Builder()
        val formattedAddress = item.getListItemFormattedAddress(context)
        // A missing title becomes an empty string rather than leaving the row untitled.
        rowBuilder.setTitle(formattedAddress.title ?: "")
        val texts = mutableListOf<String>()

        item.distanceInfo?.let { distanceInfo ->
            texts.add(DateFormatter.formatDistance(context, distanceInfo.linearDistance))
        }

        formattedAddress.subtitle?.let {
            texts.add(it)
        }
        // Distance comes first, then subtitle, joined by the localized separator; with neither
        // present no text line is added, and with only a subtitle the line is just that subtitle.
        if (texts.isNotEmpty()) {
            val separator = context.getString(StringIds.androidAuto_list_item_text_separator)
            rowBuilder.addText(texts.joinToString(separator))
        }

        formattedAddress.icon?.let {
            rowBuilder.setImage(CarIcons.createTintedCarIcon(it, context))
        }

        // The coordinates travel as place metadata so the car host can tie the row to a map
        // location; an item without a location has none.
        item.location?.let { location ->
            rowBuilder.setMetadata(
                Metadata.Builder()
                    .setPlace(
                        Place.Builder(CarLocation.create(location.latitude, location.longitude))
                            .build()
                    ).build()
            )
        }

        return rowBuilder
    }
}
