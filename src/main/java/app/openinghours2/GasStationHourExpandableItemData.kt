/*
 * Pairs a FuelPrices entry with a nullable open flag and turns that flag into a localized open or
 * closed label.
 */
package app.openinghours2

import android.content.Context
import app.di3.StringResources
import fuel.FuelPrices

data class GasStationHourExpandableItemData(
    val openingHour: FuelPrices,
    val open: Boolean?
) {
    /**
     * Only a true flag counts as open; both false and null give the closed text.
     */
    fun getStateText(context: Context): String {
        return if (open == true) {
            context.getString(StringResources.gasStations_openingHours_currentState_open)
        } else {
            context.getString(StringResources.gasStations_openingHours_currentState_closed)
        }
    }
}
