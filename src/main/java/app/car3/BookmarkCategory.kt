/*
 * Defines the two bookmark categories shown as car-screen list rows, each pairing a localizable
 * title with a drawable icon.
 */
package app.car3

import androidx.car.app.CarContext
import androidx.car.app.model.Row
import app.car.CarIcons
import app.res.DrawableIds
import app.resources.StringResources
import ui.text.TextHolder
import ui.text.TextHolders

enum class BookmarkCategory(private val title: TextHolder, private val iconRes: Int) :
    CarRowProvider {
    GasStations(
        TextHolders.resText(StringResources.car_bookmarks_gasStations_title),
        DrawableIds.ic_gasstation_list_icon
    ),
    ChargingStations(
        TextHolders.resText(StringResources.car_bookmarks_charging_title),
        DrawableIds.ic_chargingstation_list_icon
    );

    /**
     * Returns the builder unbuilt with only image and title set, so callers can still add more to
     * the row before building it.
     */
    override fun createRow(context: CarContext): Row.Builder {
        val row = Row.Builder()

        row.setImage(CarIcons.createCarIcon(iconRes, context))
        row.setTitle(title.resolveText(context))

        return row
    }
}
